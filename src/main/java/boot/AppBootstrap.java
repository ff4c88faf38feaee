/*
 * Counts started activities in LaunchState through one lifecycle callback and marks the app as
 * backgrounded when that count drops to zero; only the start and stop events do anything.
 */
package boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import launch.LaunchState;

/**
 * 注册生命周期回调，为 LaunchState 计数已启动的 Activity。
 */
public class AppBootstrap {
    public static Application application;

    /**
     * 同一个 Application 只注册一次。
     */
    public static void attach(Application app) {
        // A different Application replaces the stored one and registers another callback; the
        // earlier registration stays in place.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                LaunchState.startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only that
                // last stop sets backgrounded; the clamp keeps an extra stop from driving the
                // count negative. This class never clears backgrounded.
                if (--LaunchState.startedCount <= 0) {
                    LaunchState.startedCount = 0;
                    LaunchState.backgrounded = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
