/*
 * Sets up process-wide state at start-up: it keeps the application context, loads the city list
 * from assets/city.json, initialises ChannelInfo with a channel name and debug flag, and then
 * registers activity lifecycle callbacks. Those callbacks point ChannelInfo's current activity at
 * the most recently created or resumed activity and clear it when that activity is destroyed.
 * Foreground and background are reported to ChannelInfo when LaunchState.startedCount reads 1 on a
 * start or 0 on a stop, so the count must already be updated when these callbacks run.
 */
package com.zy.tianqi.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.tianqi.bean.CityBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.ChannelInfo;
import launch.LaunchState;

public class BaseApplication extends Application {

    public static Context appContext;
    // 城市列表，来自 assets/city.json
    public static List<CityBean> cityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Try-with-resources closes the reader; an open or parse failure is only printed, and
        // cityList keeps the empty list it was initialised with.
        try (Reader reader = new InputStreamReader(getAssets().open("city.json"), StandardCharsets.UTF_8)) {
            cityList = new Gson().fromJson(reader, new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 渠道与调试开关可由系统属性 app.channel / app.debug 设置
        Map<String, Object> map = new HashMap<>();
        map.put(ChannelInfo.channelKey, System.getProperty("app.channel", "official"));
        // Boolean.getBoolean is true only when the system property app.debug equals "true",
        // ignoring case; if it is absent or holds anything else, the flag is false.
        map.put(ChannelInfo.debugKey, Boolean.getBoolean("app.debug"));
        ChannelInfo.init(this, map);
        // 注册在 init 之后：AppBootstrap 的回调先行，LaunchState.startedCount 已是本次计数
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                ChannelInfo.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // A count of 1 means this is the first started activity, so the app has just come
                // to the foreground; later starts read 2 or more and are skipped.
                if (LaunchState.startedCount == 1) {
                    ChannelInfo.onForeground();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ChannelInfo.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (LaunchState.startedCount == 0) {
                    ChannelInfo.onBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The activity is cleared only if it is still the recorded one, so a newer
                // activity set by a later create or resume is kept.
                if (ChannelInfo.getCurrentActivity() == activity) {
                    ChannelInfo.setCurrentActivity(null);
                }
            }
        });
    }
}
