package com.zy.tianqi;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import riskstub.RiskServer;
import weatherstub.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the local stand-in servers once per JVM and points the app at them through
 * its settings; helpers to let the main looper run and to read what a screen shows.
 */
public class TestServers {

    public static void start() {
        // The property being set marks the server as started already (or given on the command
        // line), so each JVM starts it at most once.
        if (System.getProperty("weather.baseUrl") == null) {
            System.setProperty("weather.baseUrl", WeatherServer.start(0));
        }
        if (System.getProperty("risk.baseUrl") == null) {
            // 无风控服务应答：本机未监听的端口
            System.setProperty("risk.baseUrl", "http://127.0.0.1:9");
        }
    }

    public static String savedRiskUrl;

    /** Starts the risk/config stand-in and points -Drisk.baseUrl at it; stopRisk() stops it and restores the setting. */
    public static String startRisk() {
        savedRiskUrl = System.getProperty("risk.baseUrl");
        String url = RiskServer.start(0);
        System.setProperty("risk.baseUrl", url);
        return url;
    }

    public static void stopRisk() {
        RiskServer.stop();
        // System.setProperty throws on a null value, so an unset setting is cleared instead.
        if (savedRiskUrl == null) {
            System.clearProperty("risk.baseUrl");
        } else {
            System.setProperty("risk.baseUrl", savedRiskUrl);
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds or about 20 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // At most 200 steps of 100 ms, 20 s of looper time. The 10 ms real sleep gives the server
        // and network threads time to answer.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping, so the caller can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            }
        }
        // Checks the condition once more, so callers can assert on the result of the last step.
        return condition.getAsBoolean();
    }

    /** The text of the TextView with that id on the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: a plain one, or the module's custom toast_view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text, so its tv_toast is read instead. With no
        // toast at all, the result is null.
        return text != null || toast == null ? text
                : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The texts of the TextViews under root that are on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden or clipped view is skipped together with all of its children.
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Empty TextViews are left out.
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

    /** The "data" part the weather stand-in answers now for api and cityId (same data file, same clock). */
    public static JsonObject weather(String api, String cityId) throws IOException {
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty(
                "weather.data", "stubs/weatherstub/weather-data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        return WeatherServer.answer(api, all, cityId, all.getAsJsonObject("cities").getAsJsonObject(cityId));
    }

    /** GPS on with a last known fix, which the geocoder (CityGeocoder) places in city; permission not granted. */
    public static void locateIn(String city) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates are only needed to make a fix; CityGeocoder ignores them and answers
        // with locality.
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        CityGeocoder.locality = city;
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Geocoder whose every lookup finds one address in the city named by locality (@Config shadows). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        public static String locality;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the app does not skip reverse lookup.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, and always returns exactly one address.
            Address address = new Address(Locale.CHINA);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }
}
