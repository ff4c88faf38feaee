package engine.api;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import core.ConfigValidator;
import core.DataMigration;
import core.NameUtils;
import core.NamedServiceProvider;
import network.NetClient;
import service.ServiceProvider;

public class EngineConfig {
    /**
     * Read by isAutoCheck and written by setCheckAuto, whose name differs; false by default.
     */
    public boolean autoCheck = false;
    public String hostUrl;
    public boolean optimizeEnabled = true;
    public boolean enableTracking = true;
    /**
     * KeyProvider stored by withStoreProvider; null until then.
     */
    public KeyProvider storeProvider;
    /**
     * Zero until withBatchSize is called; no range check is made on the value.
     */
    public int batchSize;
    public String userTag;
    public String userId;
    public String appKey;
    public String appName;
    public String channel;
    /**
     * Final, so the id given to the constructor cannot change; getDbName builds its default
     * database name from it.
     */
    public final String appId;
    public String appDomain;
    public String customUrl;
    public String serverUrl;
    /**
     * Set by the constructor and replaced by setSdkChannel; kept apart from channel and tag.
     */
    public String sdkChannel;
    public Map<String, Object> customParams;
    /**
     * True by default and separate from verboseLog (isDebugEnabled) and logEnabled (isLogEnabled).
     */
    public boolean isLocalDebug = true;
    public boolean logEnabled;
    public boolean verboseLog = false;
    public boolean sendLogEnabled = true;
    public boolean pluginEnabled = false;
    /**
     * Becomes true only inside setTag; setChannel leaves it unchanged, and no method here sets it
     * back to false.
     */
    public boolean channelSet;
    public boolean useStaticIp = false;
    public boolean useCache = false;
    /**
     * Null until withDefaultServiceProvider or withServiceProvider wraps a provider into a new
     * NamedServiceProvider; each call replaces the previous wrapper.
     */
    public NamedServiceProvider serviceProvider;
    public String appVersion;
    public int maxEvents;
    public boolean sendOnExit = false;
    /**
     * False by default and independent of enableEncryption: setEncryptEnabled and isEncryptEnabled
     * use this field, while setEncryptionEnabled and isEncryptionEnabled use the other one, which
     * defaults to true.
     */
    public boolean encryptEnabled;
    public boolean retryEnabled = true;
    public boolean uploadEnabled = true;
    public Account account;
    public boolean networkChecking = true;
    public boolean sendInBackground = false;
    public IdProvider idProvider;
    public boolean autoStart;
    public boolean cacheEnabled = true;
    /**
     * Zero by default; enableLogging sets it to 1 and withSendStrategy accepts any int.
     */
    public int sendStrategy = 0;
    /**
     * Optional PayloadFilter; null unless withDataCallback stores one.
     */
    public PayloadFilter dataCallback = null;
    public ErrorListener errorListener;
    /**
     * Separate from retryLimit: withRetryCount and getRetryCount use this field, setSdkRetryLimit
     * and getRetryLimit the other, and both start at zero.
     */
    public int retryCount;
    /**
     * Starts as KVStoreConfig.DEFAULT_CONFIG, assigned in the constructor; setKVStoreConfig stores
     * any value, null included.
     */
    public KVStoreConfig kvStoreConfig;
    public NetClient netClient;
    /**
     * Null until one of the withSdkMode overloads runs; the int overload stores whatever
     * SdkMode.fromValue returns.
     */
    public SdkMode sdkMode;
    /**
     * Read only through getDbName, which substitutes a derived name when this is null or empty.
     */
    public String dbName;
    public boolean autoCollectEnabled = true;
    public String region;
    public boolean beta = false;
    public String configUrl;
    public boolean sandboxEnabled;
    public SSLSocketFactory sslSocketFactory;
    public String fileLocation;
    public boolean redact = false;
    public boolean dedupe = false;
    /**
     * Deprecated; null unless withLegacyAid stores a value, and the same holds for legacyDid with
     * withLegacyDid.
     */
    @Deprecated
    public String legacyAid = null;
    @Deprecated
    public String legacyDid = null;
    public boolean initialized = false;
    public boolean logDuplicates = false;
    public boolean skipFlushing = false;
    /**
     * Written by setTag together with channelSet and read by getTagValue; it has no link to the
     * tags set.
     */
    public String tag = null;
    public boolean rawTag = true;
    public boolean enableEncryption = true;
    /**
     * Six by default; setMaxCacheSize stores any int without checking it.
     */
    public int maxCacheSize = 6;
    public boolean ignoreSsl = false;
    public int retryLimit = 0;
    /**
     * 2000 by default; setTimeoutMs stores any int, zero and negative values included.
     */
    public int timeoutMs = 2000;
    /**
     * Exposed as setPersistentQueue and isUsePersistentQueue; false by default.
     */
    public boolean usePersistentList = false;
    public boolean bulkSend = true;
    public boolean sampleEnabled = true;
    public Map<String, String> customTrackedParams = null;
    /**
     * Optional callback producing a map of string values; null unless setDynamicParams stores one.
     */
    public DynamicValueCallback<Map<String, String>> dynamicParams = null;
    public boolean forceHttps = true;
    public boolean enableWebView = true;
    public boolean enableJsonCache = true;
    /**
     * Final set filled by addTag; 4 is only the initial capacity, so it grows as needed, and
     * adding the same tag twice leaves one entry.
     */
    public final Set<String> tags = new HashSet<>(4);
    /**
     * Null until withHeaderKeys runs; getHeaderKeys returns it as stored, null included.
     */
    public List<String> headerKeys;
    public boolean test = false;
    public boolean failOnError = true;
    public boolean autoTrackEnabled = true;
    public boolean persistEnabled;
    public boolean privacyCompliant;

    /**
     * Caller-supplied filter kept in dataCallback; accept gets a non-null string array and returns
     * a yes-or-no decision for it.
     */
    public interface PayloadFilter {
        boolean accept(@NonNull String[] values);
    }

    /**
     * The non-null annotations on appId and sdkChannel are not checked here; besides these two,
     * only kvStoreConfig is assigned, and every other field keeps its initializer value.
     */
    public EngineConfig(@NonNull String appId, @NonNull String sdkChannel) {
        this.appId = appId;
        this.sdkChannel = sdkChannel;
        this.kvStoreConfig = KVStoreConfig.DEFAULT_CONFIG;
    }

    /**
     * Returns the live set itself, not a copy, so adding or removing through the result changes
     * this config.
     */
    public Set<String> getTags() {
        return this.tags;
    }

    public boolean isUseJsonCache() {
        return this.enableJsonCache;
    }

    public EngineConfig withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public boolean isDebugEnabled() {
        return this.verboseLog;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public void setNetworkChecking(boolean networkChecking) {
        this.networkChecking = networkChecking;
    }

    public ErrorListener getErrorListener() {
        return this.errorListener;
    }

    public boolean isSendOnExit() {
        return this.sendOnExit;
    }

    public void setBulkSend(boolean bulkSend) {
        this.bulkSend = bulkSend;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public boolean isLogDuplicates() {
        return this.logDuplicates;
    }

    /**
     * ConfigValidator.validate runs before the new value is stored, so it sees the previous
     * skipFlushing; moving the assignment above the call would let it see the new value instead.
     */
    public void setSkipFlushing(boolean skipFlushing) {
        ConfigValidator.validate(this);
        this.skipFlushing = skipFlushing;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isDedupe() {
        return this.dedupe;
    }

    public EngineConfig withNetClient(NetClient netClient) {
        this.netClient = netClient;
        return this;
    }

    public NetClient getNetClient() {
        return this.netClient;
    }

    public boolean isSampleEnabled() {
        return this.sampleEnabled;
    }

    public EngineConfig withAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    public boolean isEncryptEnabled() {
        return this.encryptEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public KeyProvider getStoreProvider() {
        return this.storeProvider;
    }

    public boolean isOptimizeEnabled() {
        return this.optimizeEnabled;
    }

    public void setRawTag(boolean rawTag) {
        this.rawTag = rawTag;
    }

    // Data migration is not configurable; always null.
    public DataMigration getDataMigration() {
        return null;
    }

    public EngineConfig withCustomParams(Map<String, Object> customParams) {
        // Keeps the caller's map reference, so later changes to that map show through
        // getCustomParams.
        this.customParams = customParams;
        return this;
    }

    public void setUseJsonCache(boolean useJsonCache) {
        this.enableJsonCache = useJsonCache;
    }

    public int getSendStrategy() {
        return this.sendStrategy;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    @NonNull
    public EngineConfig withStoreProvider(KeyProvider storeProvider) {
        this.storeProvider = storeProvider;
        return this;
    }

    public String getAppName() {
        return this.appName;
    }

    public EngineConfig withAccount(Account account) {
        this.account = account;
        return this;
    }

    // The argument is ignored.
    public EngineConfig withDataMigration(DataMigration dataMigration) {
        return this;
    }

    public String getConfigUrl() {
        return this.configUrl;
    }

    public EngineConfig withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @NonNull
    public EngineConfig withSendStrategy(int sendStrategy) {
        this.sendStrategy = sendStrategy;
        return this;
    }

    public IdProvider getIdProvider() {
        return this.idProvider;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @NonNull
    public EngineConfig withAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getHostUrl() {
        return this.hostUrl;
    }

    public EngineConfig withSandboxEnabled(boolean enabled) {
        this.sandboxEnabled = enabled;
        return this;
    }

    @NonNull
    public EngineConfig withConfigUrl(String configUrl) {
        this.configUrl = configUrl;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSendOnExit(boolean sendOnExit) {
        this.sendOnExit = sendOnExit;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public EngineConfig withAppDomain(String appDomain) {
        this.appDomain = appDomain;
        return this;
    }

    public void setLogDuplicates(boolean logDuplicates) {
        this.logDuplicates = logDuplicates;
    }

    public String getFileLocation() {
        return this.fileLocation;
    }

    /**
     * Writes enableTracking, which isEnableTracking reads; true by default.
     */
    public void setTrackingEnabled(boolean enable) {
        this.enableTracking = enable;
    }

    public void setDedupe(boolean dedupe) {
        this.dedupe = dedupe;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public EngineConfig withSendLogEnabled(boolean enabled) {
        this.sendLogEnabled = enabled;
        return this;
    }

    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public SdkMode getSdkMode() {
        return this.sdkMode;
    }

    public void setEncryptionEnabled(boolean enable) {
        this.enableEncryption = enable;
    }

    public void setSampleEnabled(boolean enabled) {
        this.sampleEnabled = enabled;
    }

    @Deprecated
    public String getLegacyAid() {
        return this.legacyAid;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public void setEncryptEnabled(boolean enabled) {
        this.encryptEnabled = enabled;
    }

    @Deprecated
    public String getLegacyDid() {
        return this.legacyDid;
    }

    public void setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
    }

    /**
     * Null or empty input leaves the previous hostUrl in place, so this method cannot clear it;
     * writing the public field directly skips that check. Example: withHostUrl("x") then
     * withHostUrl(null) still leaves "x".
     */
    public EngineConfig withHostUrl(String hostUrl) {
        if (!TextUtils.isEmpty(hostUrl)) {
            this.hostUrl = hostUrl;
        }
        return this;
    }

    public String getCustomUrl() {
        return this.customUrl;
    }

    /**
     * Replaces the value given to the constructor; the non-null annotation is not enforced.
     */
    public void setSdkChannel(@NonNull String channel) {
        this.sdkChannel = channel;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public int getMaxEvents() {
        return this.maxEvents;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setSdkRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public String getUserTag() {
        return this.userTag;
    }

    /**
     * As with withHostUrl, null or empty input is ignored, so once a name is set, this method
     * cannot bring back the derived default from getDbName.
     */
    public EngineConfig withDbName(String dbName) {
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }

    public void setOptimizeEnabled(boolean optimizeEnabled) {
        this.optimizeEnabled = optimizeEnabled;
    }

    public String getRegion() {
        return this.region;
    }

    @NonNull
    public EngineConfig withLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public EngineConfig withFileLocation(String filePath) {
        this.fileLocation = filePath;
        return this;
    }

    public boolean isTest() {
        return this.test;
    }

    /**
     * Wraps the provider under the fixed name "a" and replaces any provider set before;
     * withServiceProvider does the same with a caller-chosen name.
     */
    public EngineConfig withDefaultServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = new NamedServiceProvider(serviceProvider, "a");
        return this;
    }

    public EngineConfig withBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public EngineConfig withServiceProvider(ServiceProvider serviceProvider, String name) {
        this.serviceProvider = new NamedServiceProvider(serviceProvider, name);
        return this;
    }

    /**
     * Converts the int through SdkMode.fromValue; a later call to either withSdkMode overload
     * overwrites the result.
     */
    public EngineConfig withSdkMode(int mode) {
        this.sdkMode = SdkMode.fromValue(mode);
        return this;
    }

    public boolean isSendLogEnabled() {
        return this.sendLogEnabled;
    }

    public boolean isEnableTracking() {
        return this.enableTracking;
    }

    /**
     * Only records the flag that isInitialized returns.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public EngineConfig withSdkMode(SdkMode sdkMode) {
        this.sdkMode = sdkMode;
        return this;
    }

    public EngineConfig withAutoCollect(boolean autoCollectEnabled) {
        this.autoCollectEnabled = autoCollectEnabled;
        return this;
    }

    public boolean isEncryptionEnabled() {
        return this.enableEncryption;
    }

    public void setRedact(boolean redact) {
        this.redact = redact;
    }

    @Deprecated
    public EngineConfig withLegacyAid(String aid) {
        this.legacyAid = aid;
        return this;
    }

    /**
     * pluginEnabled can be written three ways, through enablePlugin, disablePlugin and
     * withPluginEnabled; the last call wins, and the default is false.
     */
    public EngineConfig disablePlugin() {
        this.pluginEnabled = false;
        return this;
    }

    /**
     * Also sets channelSet to true, even for a null tag, so isChannelSet reports whether setTag
     * was ever called; setChannel has no effect on it.
     */
    public void setTag(String tag) {
        this.channelSet = true;
        this.tag = tag;
    }

    public boolean isIgnoreSsl() {
        return this.ignoreSsl;
    }

    public void setPersistentQueue(boolean usePersistentList) {
        this.usePersistentList = usePersistentList;
    }

    @Deprecated
    public EngineConfig withLegacyDid(String did) {
        this.legacyDid = did;
        return this;
    }

    public boolean isAutoCollectEnabled() {
        return this.autoCollectEnabled;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public EngineConfig withCustomUrl(String customUrl) {
        this.customUrl = customUrl;
        return this;
    }

    public EngineConfig enablePlugin() {
        this.pluginEnabled = true;
        return this;
    }

    public boolean isChannelSet() {
        return this.channelSet;
    }

    @NonNull
    public EngineConfig withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public EngineConfig withMaxEvents(int count) {
        this.maxEvents = count;
        return this;
    }

    public Account getAccount() {
        return this.account;
    }

    public boolean isAutoTrackEnabled() {
        return this.autoTrackEnabled;
    }

    public EngineConfig withUseCache(boolean use) {
        this.useCache = use;
        return this;
    }

    public EngineConfig withUserTag(String userTag) {
        this.userTag = userTag;
        return this;
    }

    public String getAppId() {
        return this.appId;
    }

    public boolean isPluginEnabled() {
        return this.pluginEnabled;
    }

    public EngineConfig withPluginEnabled(boolean enabled) {
        this.pluginEnabled = enabled;
        return this;
    }

    public void setPersistEnabled(boolean persistEnabled) {
        this.persistEnabled = persistEnabled;
    }

    public void setPrivacyCompliant(boolean privacyCompliant) {
        this.privacyCompliant = privacyCompliant;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show through
     * getHeaderKeys.
     */
    public EngineConfig withHeaderKeys(List<String> keys) {
        this.headerKeys = keys;
        return this;
    }

    public EngineConfig withRegion(String region) {
        this.region = region;
        return this;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public EngineConfig withBeta(boolean beta) {
        this.beta = beta;
        return this;
    }

    public boolean isSandboxEnabled() {
        return this.sandboxEnabled;
    }

    public boolean isRedact() {
        return this.redact;
    }

    public EngineConfig withSendInBackground(boolean enabled) {
        this.sendInBackground = enabled;
        return this;
    }

    public String getChannel() {
        return this.channel;
    }

    public boolean isUsePersistentQueue() {
        return this.usePersistentList;
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    public String getAppDomain() {
        return this.appDomain;
    }

    public boolean isUseCache() {
        return this.useCache;
    }

    public void setCheckAuto(boolean checkAuto) {
        this.autoCheck = checkAuto;
    }

    public int getMaxCacheSize() {
        return this.maxCacheSize;
    }

    public boolean isBeta() {
        return this.beta;
    }

    /**
     * Deprecated; stores the map reference without copying, and passing null clears it.
     */
    @Deprecated
    public void setCustomTrackedParams(Map<String, String> params) {
        this.customTrackedParams = params;
    }

    public String getSdkChannel() {
        return this.sdkChannel;
    }

    public boolean isSendInBackground() {
        return this.sendInBackground;
    }

    public void setDynamicParams(DynamicValueCallback<Map<String, String>> dynamicParams) {
        this.dynamicParams = dynamicParams;
    }

    public String getTagValue() {
        return this.tag;
    }

    public boolean isFailOnErrorEnabled() {
        return this.failOnError;
    }

    public void setForceHttps(boolean forceHttps) {
        this.forceHttps = forceHttps;
    }

    public Map<String, Object> getCustomParams() {
        return this.customParams;
    }

    public boolean isAutoCheck() {
        return this.autoCheck;
    }

    public EngineConfig withUploadEnabled(boolean enabled) {
        this.uploadEnabled = enabled;
        return this;
    }

    /**
     * Falls back to NameUtils.normalize(appId) plus a fixed file suffix when dbName is null or
     * empty; the fallback is computed on each call and never stored. Example: before any
     * withDbName call it returns the derived name, and after withDbName("events.db") it returns
     * "events.db".
     */
    public String getDbName() {
        return TextUtils.isEmpty(this.dbName) ? NameUtils.normalize(this.appId) + "@bd_tea_agent.db" : this.dbName;
    }

    public boolean isForceHttps() {
        return this.forceHttps;
    }

    public EngineConfig withDataCallback(PayloadFilter dataCallback) {
        this.dataCallback = dataCallback;
        return this;
    }

    /**
     * Returns the NamedServiceProvider wrapper, not the provider that was originally passed in.
     */
    public ServiceProvider getServiceProvider() {
        return this.serviceProvider;
    }

    public boolean isUploadEnabled() {
        return this.uploadEnabled;
    }

    public void setKVStoreConfig(KVStoreConfig config) {
        this.kvStoreConfig = config;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public boolean isEnableWebView() {
        return this.enableWebView;
    }

    @NonNull
    public EngineConfig withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public boolean isUseStaticIp() {
        return this.useStaticIp;
    }

    public void setEnableWebView(boolean enableWebView) {
        this.enableWebView = enableWebView;
    }

    @Nullable
    public List<String> getHeaderKeys() {
        return this.headerKeys;
    }

    public boolean isLocalDebug() {
        return this.isLocalDebug;
    }

    /**
     * Writes verboseLog, which isDebugEnabled reads; logEnabled and isLocalDebug are separate
     * switches.
     */
    public EngineConfig withDebugEnabled(boolean enabled) {
        this.verboseLog = enabled;
        return this;
    }

    public DynamicValueCallback<Map<String, String>> getDynamicParams() {
        return this.dynamicParams;
    }

    public boolean isNetworkChecking() {
        return this.networkChecking;
    }

    public EngineConfig withUseStaticIp(boolean enabled) {
        this.useStaticIp = enabled;
        return this;
    }

    @Deprecated
    public Map<String, String> getCustomTrackedParams() {
        return this.customTrackedParams;
    }

    public boolean isBulkSend() {
        return this.bulkSend;
    }

    public EngineConfig withErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public PayloadFilter getDataCallback() {
        return this.dataCallback;
    }

    public boolean isSkipFlushing() {
        return this.skipFlushing;
    }

    public void setLocalDebug(boolean isLocalDebug) {
        this.isLocalDebug = isLocalDebug;
    }

    public KVStoreConfig getKVStoreConfig() {
        return this.kvStoreConfig;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    /**
     * Changes only sendStrategy, setting it to 1 as withSendStrategy(1) would; logEnabled is left
     * as it was.
     */
    public EngineConfig enableLogging() {
        this.sendStrategy = 1;
        return this;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public boolean isRawTag() {
        return this.rawTag;
    }

    /**
     * Unlike withHostUrl, this stores the argument even when it is null or empty, as withCustomUrl
     * does.
     */
    public EngineConfig withServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }
}
