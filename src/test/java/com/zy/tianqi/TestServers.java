package com.zy.tianqi;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherstub.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the local stand-in servers once per JVM and points the app at them through
 * its settings; helpers to let the main looper run and to read what a screen shows.
 */
public class TestServers {

    public static void start() {
        if (System.getProperty("weather.baseUrl") == null) {
            System.setProperty("weather.baseUrl", WeatherServer.start(0));
        }
        if (System.getProperty("risk.baseUrl") == null) {
            // 无风控服务应答：本机未监听的端口
            System.setProperty("risk.baseUrl", "http://127.0.0.1:9");
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds or about 20 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** The texts of the TextViews under root that are on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
