package com.zy.tianqi.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldelor.admodule.AdManager;
import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.page.CityActivity;
import com.zy.tianqi.page.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.ui.AqiDialog;
import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestServers.CityGeocoder.class)
public class HomeFragmentTest {
    /**
     * The controller is kept so a test can drive the lifecycle past setup.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    HomeFragment f;

    void open(String cityId) {
        TestServers.start();
        AdManager.attributionResult = false; // the reward-ad gate passes straight on
        // The saved cityId is written before the activity is built; an empty string leaves the
        // home page with no city.
        PrefsHelper.getInstance().putUserString("cityId", cityId);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // HomeFragment is the activity's first fragment.
        f = (HomeFragment) home.fragments.get(0);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static List<String> texts(View... views) {
        return Arrays.stream(views).map(HomeFragmentTest::text).collect(Collectors.toList());
    }

    /**
     * The resource ID the background was created from, so the tests compare it against R.mipmap
     * IDs.
     */
    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void savedCityShowsItsHoursAndChart() throws Exception {
        open("2");
        // hourlyList is set once the 24-hour answer has been handled, so it marks the data as
        // loaded.
        assertTrue(TestServers.idleUntil(() -> f.hourlyList != null));
        JsonArray hours = TestServers.weather("forecast24hours", "2").getAsJsonArray("hourly");
        JsonObject now = hours.get(0).getAsJsonObject();
        int hour = now.get("hour").getAsInt();
        // Turns the first hour's windDir code into the label the wind view shows before the level.
        String wind = Map.of("Calm", "微风", "S", "南风", "NW", "西北风").get(now.get("windDir").getAsString());
        // The today-range text is fixed, while temperature, condition and feel come from the first
        // hourly entry.
        assertEquals(Arrays.asList("北京市", now.get("temp").getAsString() + "℃", now.get("condition").getAsString(),
                "体感温度：" + now.get("realFeel").getAsString() + "℃", "今日温度：-7.0~3.0℃",
                wind + " " + now.get("windlevel").getAsString() + "级"),
                texts(f.cityView, f.tempView, f.conditionView, f.feelView, f.rangeView, f.windView));
        assertEquals(R.mipmap.icon_home3, bg(f.weatherIcon));
        // conditionId 18 selects homebg4; otherwise hours 7 to 18 select homebg1, so hour 18 gives
        // homebg1 and hour 6 gives homebg2.
        assertEquals(now.get("conditionId").getAsInt() == 18 ? R.mipmap.icon_homebg4
                : hour > 6 && hour <= 18 ? R.mipmap.icon_homebg1 : R.mipmap.icon_homebg2, bg(f.homeBg));
        List<Float> temps = new ArrayList<>();
        hours.forEach(h -> temps.add(h.getAsJsonObject().get("temp").getAsFloat()));
        // The chart's first data set holds every hourly temperature, in order.
        assertEquals(temps, YbFragmentTest.ys(f.lineChart.getData().getDataSets().get(0)));
        // Label 0 reads as the current hour; later labels show the entry's own hour, as for index
        // 5.
        assertEquals("当前", f.lineChart.getXAxis().getFormattedLabel(0));
        assertEquals(hours.get(5).getAsJsonObject().get("hour").getAsString(), f.lineChart.getXAxis().getFormattedLabel(5));
    }

    @Test
    public void homeButtonsOpenTheAqiAndHourlyDialogs() throws Exception {
        open("2");
        // Both the hourly list and the AQI bean must be loaded before the buttons are tapped.
        assertTrue(TestServers.idleUntil(() -> f.hourlyList != null && f.zlBean != null));
        home.findViewById(R.id.ivHome1).performClick();
        assertTrue(TestServers.idleUntil(() -> f.aqiDialog != null && f.aqiDialog.isShowing()));
        AqiDialog d = f.aqiDialog;
        JsonObject aqi = TestServers.weather("aqi", "2").getAsJsonObject("aqi");
        // The dialog's date is the device's today in yyyy/MM/dd.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        assertEquals(Arrays.asList(today, "100", "空气质量良", "空气质量良，适合开展户外运动", aqi.get("pm25").getAsString(),
                aqi.get("pm10").getAsString(), aqi.get("so2").getAsString(), aqi.get("no2").getAsString(),
                aqi.get("o3").getAsString(), aqi.get("co").getAsString()),
                texts(d.dateView, d.aqiValueView, d.levelView, d.adviceView, d.pm25View, d.pm10View, d.so2View,
                        d.no2View, d.o3View, d.coView));
        home.findViewById(R.id.ivHome2).performClick();
        assertTrue(TestServers.idleUntil(() -> f.hourlyDialog != null && f.hourlyDialog.isShowing()));
        JsonObject first = TestServers.weather("forecast24hours", "2").getAsJsonArray("hourly").get(0).getAsJsonObject();
        // The hourly dialog shows the first hour's date and its humidity followed by %.
        assertEquals(Arrays.asList(first.get("date").getAsString(), first.get("humidity").getAsString() + "%"),
                texts(f.hourlyDialog.dateView, f.hourlyDialog.humidityView));
    }

    @Test
    public void noSavedCityZeroChartThenCityRowLocatesAndAddButtonOpensCities() {
        // The fix and locality are set before opening so the fragment finds them; location
        // permission is still denied.
        TestServers.locateIn("上海市");
        open("");
        // With no city, the chart shows 24 zero points and still labels index 0 as current.
        assertEquals("当前", f.lineChart.getXAxis().getFormattedLabel(0));
        List<Entry> zero = f.lineChart.getData().getDataSets().get(0).getEntries();
        assertEquals(24, zero.size());
        assertTrue(zero.stream().allMatch(e -> e.getY() == 0f));
        // Without permission, the city row shows the container and requests permission with code
        // 2222.
        home.findViewById(R.id.linearCity).performClick();
        assertEquals(View.VISIBLE, home.containerView.getVisibility());
        assertEquals(2222, shadowOf(home).getLastRequestedPermission().requestCode);
        TestServers.grantLocation();
        // Robolectric does not answer the permission request itself, so the grant and the result
        // callback are delivered by hand.
        home.onRequestPermissionsResult(2222, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, home.containerView.getVisibility());
        // The geocoded city is saved as cityId 26 and the container hides again.
        assertEquals("26", PrefsHelper.getInstance().getUserString("cityId"));
        assertTrue(TestServers.idleUntil(() -> "上海市".equals(text(f.cityView)) && f.hourlyList != null));
        home.findViewById(R.id.ivAdd).performClick();
        // The add button starts CityActivity.
        assertEquals(CityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeAFixStopsLocationUpdates() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is on and permission granted, but no last known fix is set, so the tap registers the
        // listener for updates instead of placing a city.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestServers.grantLocation();
        open("");
        home.findViewById(R.id.linearCity).performClick();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(f.locationListener));
        // Destroying before any fix arrives must unregister that listener from the
        // LocationManager.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(f.locationListener));
    }
}
