/*
 * Declares the operations of an event-tracking engine that callers program against: initialization
 * from a Context and an EngineConfig, sending events with JSON or Bundle parameters, session and
 * identity handling, header and parameter injection, tracking of views, dialogs and activities,
 * plugin registration, and listener registration. Only signatures are given, so call order,
 * threading and null handling are left to the implementation, beyond what the androidx annotations
 * state.
 */
package engine.api;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.RequestCallback;
import core.AbTestProvider;
import core.InfoProvider;
import core.SessionManager;
import core.TaskScheduler;
import handler.EventHandler;
import network.NetClient;
import sender.EventSender;
import sender.Sender;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventEngine {
    void clearCache();

    void onActivityResumed(@NonNull Activity activity, int code);

    void sendEvent(JSONObject event, RequestCallback callback);

    void sendEventV3(@NonNull String name, @Nullable JSONObject params);

    /**
     * Nullable, so callers must handle a missing context; setEventContext supplies one.
     */
    @Nullable
    EventContext getEventContext();

    void setEventContext(EventContext ctx);

    void setAccount(Account account);

    @Nullable
    SessionManager getSessionManager();

    @NonNull
    String getSessionTag();

    void setUploadListener(UploadListener listener);

    void setSdkTag(@NonNull String tag);

    @Deprecated
    String getAid();

    @Nullable
    AbTestProvider getAbTestProvider();

    @Nullable
    EngineConfig getEngineConfig();

    void setTaskScheduler(TaskScheduler scheduler);

    void sendEventImmediately(JSONObject event, RequestCallback callback);

    String getInstanceName();

    @NonNull
    String getDid();

    @Deprecated
    void setDebugMode(boolean debug);

    void setSessionManager(@NonNull SessionManager manager);

    void setEventHandler(EventHandler handler);

    void setConfigParams(Map<String, String> params);

    ViewExposureManager getExposureManager();

    JsonCallback getJsonCallback();

    void setExtraInfo(Object target, String info);

    @Deprecated
    boolean isInitialized();

    void setSendEnabled(boolean status);

    @NonNull
    String getSdkVersion();

    void setSessionDuration(long duration);

    @AnyThread
    void setAnyThreadCallback(@Nullable AnyThreadCallback anyThreadCallback);

    void removeAnyThreadCallback(@Nullable AnyThreadCallback anyThreadCallback);

    void setCustomValue(String key, Object value);

    void setLogLevel(int level);

    boolean isConfigLoaded();

    void trackViewShow(View view);

    void untrackViewShow(View view);

    Context getContext();

    JSONObject getViewInfo(View view);

    void setCustomUserAgent(String userAgent);

    /**
     * Declares four reflection-related checked exceptions and JSONException, so every caller must
     * catch or rethrow them.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    void trackViewEvent(View view, JSONObject params);

    void start();

    /**
     * Shares the Context, logTraceId and Level inputs with getTempId; this one takes a map of
     * keys, while getTempId takes a single key and returns a string.
     */
    void initTempIds(Context context, Map<String, String> tempIdKeys, boolean logTraceId, Level logLevel);

    boolean isLogEnabled();

    void setSessionId(@Nullable String sessionId);

    @NonNull
    String getSessionKey();

    /**
     * Takes an EventV3Listener and a SessionCallback together; removeListeners takes the same pair
     * to undo it.
     */
    void addListeners(EventV3Listener eventV3Listener, SessionCallback sessionCallback);

    void removeListeners(EventV3Listener eventV3Listener, SessionCallback sessionCallback);

    void setEventEnabled(boolean enabled);

    /**
     * Declared alongside addEventV3Listener and addListeners; whether each of these replaces or
     * adds to the listeners already held is left to the implementation.
     */
    void setEventV3Listener(EventV3Listener listener);

    Map<String, String> getConfigParams();

    Sender getSenderByName(@NonNull String name);

    void removeTimedEventListener(TimedEventListener listener);

    void setLogEnabled(boolean enabled);

    void setViewTag(View view, String tag);

    void setUserInfo(@Nullable String userId, @Nullable String userTag);

    void setKeyValue(@NonNull String key, @NonNull String value);

    void setDefaultTag(@NonNull String tag);

    void setViewExposureTag(@NonNull View view, @NonNull String tag);

    void setMetaInfo(JSONObject metaInfo);

    void markViewExposed(@NonNull View view, @NonNull String key);

    void setReferrer(@NonNull String referrer);

    void trackEventWithPriority(@NonNull String eventName, @Nullable JSONObject params, int priority);

    void setCustomHeaders(HashMap<String, Object> headers);

    void addEventV3Listener(EventV3Listener listener);

    void bindIdentity(Map<String, String> identities, IDBindCallback callback);

    boolean isEnabled();

    void setEventSender(EventSender sender);

    EventSender getEventSender();

    boolean isSessionActive();

    String getInstanceId();

    @Nullable
    String getSessionId();

    @NonNull
    String getUserId();

    boolean isPluginRegistered(Class<?> pluginClass);

    @WorkerThread
    void flushPendingEvents();

    @WorkerThread
    void flush();

    void setEventParams(Object target, JSONObject params);

    void addTrackedObject(Object target);

    void addUploadListener(UploadListener uploadListener);

    @NonNull
    String getChannelName();

    @Nullable
    SdkMode getSdkMode();

    void setAppTag(String tag);

    void setBundleEvent(@NonNull String eventName, @Nullable Bundle params);

    void setSdkMode(SdkMode sdkMode);

    void setCollectFlag(boolean enabled, String flag);

    boolean isUploadEnabled();

    EventHandler getEventHandler();

    void setExtraHeader(JSONObject header);

    /**
     * Two overloads: this one infers T from defaultValue and may return null, while the other also
     * takes a Class<T> for the expected type.
     */
    @Nullable
    <T> T getValue(String key, T defaultValue);

    <T> T getValue(String key, T defaultValue, Class<T> type);

    void setUserProfile(JSONObject profile);

    /**
     * Takes a boxed Long, so null is a possible argument, unlike the primitive long of
     * setSessionDuration.
     */
    void setSessionTimeout(Long timeout);

    @NonNull
    JSONObject getExtraParams();

    void setTag(String tag);

    void setAbKeys(String[] keys);

    /**
     * Takes an int duration, while DurationCallback.onDuration reports a long.
     */
    void setDurationTimer(int duration, DurationCallback callback);

    void trackCustomEvent(@NonNull String eventName, @Nullable Bundle params, int sendFlag);

    void setChannel(String channel);

    void setDeviceId(@NonNull String id);

    boolean isTrackingEnabled();

    void reset();

    int getLogLevel();

    /**
     * Marked non-null, unlike EngineConfig.getNetClient, which returns whatever withNetClient
     * stored, null included.
     */
    @NonNull
    NetClient getNetClient();

    void onEventV3(@NonNull String eventName, @Nullable JSONObject jsonParam);

    void sendCustomEvent(String eventName, JSONObject params);

    void trackDialog(Dialog dialog, String tag);

    void setUserUniqueId(@NonNull String userUniqueId);

    void initPlugin(@NonNull Context context);

    String getTempId(Context context, String tempIdKey, boolean logTraceId, Level logLevel);

    boolean isSessionEnabled();

    void setRequestParams(JSONObject params);

    void setHeaderInfo(JSONObject headerInfo);

    /**
     * Accepts any number of plugin classes; unregisterPlugins mirrors it, and isPluginRegistered
     * checks one class at a time.
     */
    void registerPlugins(Class<?>... pluginClasses);

    void setHeaderProvider(HeaderProvider provider);

    void stopTracking();

    /**
     * This overload also takes extra JSON parameters; the one below takes only the Activity.
     */
    void trackActivity(Activity activity, JSONObject extraParams);

    void trackActivity(Activity activity);

    boolean isSendEnabled();

    void initSettings(@NonNull Context context);

    void attachContext(@NonNull Context context);

    /**
     * The second overload also takes an Activity; getEngineConfig is nullable, so callers reading
     * the config back must check it.
     */
    void initWithConfig(@NonNull Context context, @NonNull EngineConfig engineConfig);

    void initWithConfig(@NonNull Context context, @NonNull EngineConfig engineConfig, Activity activity);

    void trackViewClickEvent(View view, JSONObject params);

    void trackPosition(float x, float y, String tag);

    InfoProvider getInfoProvider();

    void setTerminalAccessKey(@NonNull String key);

    void setEventFilter(List<String> eventNames, boolean enabled);

    void setTimedEventListener(TimedEventListener listener);

    void unregisterPlugins(Class<?>... pluginClasses);

    void setAbVersion(String version);

    @NonNull
    String getUserUniqueId();

    @Nullable
    JSONObject getHeader();

    @NonNull
    String getAppId();

    void setAbConfig(JSONObject config);

    void resetSession();

    void setJsonCallback(JsonCallback jsonCallback);

    @NonNull
    String getLogId();

    @NonNull
    String getSdkName();

    boolean isViewExposed(View view);

    @NonNull
    String getUDID();
}
