/*
 * Runs work on a shared cached thread pool and posts results or delayed runnables to the main
 * looper.
 */
package com.meldelor.admodule.oututils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程投递与后台任务。
 */
public class ThreadUtils {
    /**
     * A cached pool creates a new thread when all are busy and reuses idle ones, with no upper
     * bound on the count.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * doInBackground 在后台线程执行，成功后 onSuccess 回到主线程；抛出异常时不回调。
     */
    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Despite the name this also runs on the main thread, exactly like runOnUiThreadDelayed.
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        runOnUiThreadDelayed(runnable, delayMillis);
    }

    public static <T> void runInBackground(final SimpleTask<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    // A zero delay still queues onSuccess on the main looper, so it runs on a
                    // later turn of the main thread; an exception from onSuccess is not caught by
                    // the surrounding try.
                    runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    }, 0L);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
