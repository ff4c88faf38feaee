/*
 * Drives HomeActivity under Robolectric. The first test loads a saved city's full week through
 * TestServers and waits for it. The later tests replace ApiClient.instance with a client that
 * answers every postFormWithAppCode call with the reply field, so each case can feed a hand-built
 * JSON body into HomeFragment and YbFragment loaders. open or openAnswering must run first,
 * because they build the activity and take fragments 0 and 1 from its list. realClient resets the
 * shared static client after each test, and most tests loop over tables of inputs and expected
 * views.
 */
package com.zy.tianqi.fragment;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.page.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.util.ApiClient;
import app.util.PrefsHelper;

import static com.zy.tianqi.fragment.HomeFragmentTest.bg;
import static com.zy.tianqi.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The forecast page against the stand-in, then the rules both weather pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class YbFragmentTest {
    /**
     * Expected colours of the six pollutant value views: RED when a concentration is at or above
     * its limit, GREEN below it, as the limits loop later proves.
     */
    static final int GREEN = 0xFF91E2C0, RED = 0xFFF54444;
    HomeActivity home;
    HomeFragment today;
    YbFragment yb;
    /**
     * Body the answering client hands to every callback; it is read at call time, so tests set it
     * just before each load call rather than before openAnswering.
     */
    String reply;

    /**
     * Starts TestServers and saves cityId before the activity is built, so the pages read that
     * city on their first load; indexes 0 and 1 follow the tab order HomeActivityTest checks.
     */
    void open(String cityId) {
        TestServers.start();
        PrefsHelper.getInstance().putUserString("cityId", cityId);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        today = (HomeFragment) home.fragments.get(0);
        yb = (YbFragment) home.fragments.get(1);
    }

    /** No saved city, and every weather request answered at once with reply. */
    void openAnswering() {
        open("");
        // Swapped in only after setup, so the loads made while the activity is built still go to
        // TestServers; later onSuccess runs inside the load call, which lets tests assert right
        // after it without idling.
        ApiClient.instance = new ApiClient() {
            @Override
            public void postFormWithAppCode(String url, Map<String, String> map, ApiCallback cb) {
                cb.onSuccess(reply);
            }
        };
    }

    @After
    public void realClient() {
        // ApiClient.instance is static and outlives the test, so clearing it keeps one test's fake
        // from answering the next.
        ApiClient.instance = null;
    }

    /** Each view's text, or for an image its background resource. */
    static List<Object> shown(List<? extends View> views) {
        // Text views give their text and other views their background resource id, so icon rows
        // and label rows compare against one list.
        return views.stream().map(v -> v instanceof TextView ? text(v) : (Object) bg(v)).collect(Collectors.toList());
    }

    static List<Float> ys(LineDataSet set) {
        return set.getEntries().stream().map(Entry::getY).collect(Collectors.toList());
    }

    @Test
    public void forecastTabShowsTheSavedCitysWeek() throws Exception {
        open("2");
        home.findViewById(R.id.linearTab2).performClick();
        // The four parts load through separate requests that finish independently, so the test
        // idles until all have landed, including the life index with its bracketed level.
        assertTrue(TestServers.idleUntil(() -> yb.hourlyList != null && yb.lineChart.getData() != null
                && yb.airQuality != null && text(yb.lifeIndexViews.get(5)).contains("(")));
        JsonObject now = TestServers.weather("forecast24hours", "2").getAsJsonArray("hourly").get(0).getAsJsonObject();
        assertEquals(Arrays.asList(now.get("temp").getAsString() + "℃", "今日温度：-7.0~3.0℃"),
                Arrays.asList(text(yb.tempText), text(yb.rangeText)));
        int haze = R.mipmap.icon_yb1111, cloudy = R.mipmap.icon_yb22, clear = R.mipmap.icon_yb11;
        assertEquals(Arrays.asList(haze, cloudy, cloudy, clear, cloudy, cloudy, cloudy), shown(yb.dayIconViews));
        assertEquals(Arrays.asList("霾", "多云", "多云", "晴", "多云", "多云", "多云"), shown(yb.dayTempViews));
        int cloudyNight = R.mipmap.icon_yb222, clearNight = R.mipmap.icon_yb111;
        assertEquals(Arrays.asList(haze, cloudyNight, cloudyNight, clearNight, cloudyNight, haze, cloudyNight),
                shown(yb.nightIconViews));
        assertEquals(Arrays.asList("霾", "多云", "多云", "晴", "多云", "霾", "多云"), shown(yb.nightTempViews));
        List<LineDataSet> sets = yb.lineChart.getData().getDataSets();
        // The first data set holds each day's upper temperature and the second the lower one,
        // seven points each in day order.
        assertEquals(Arrays.asList(4f, 0f, 3f, 0f, 1f, 6f, 2f), ys(sets.get(0)));
        assertEquals(Arrays.asList(-9f, -7f, -7f, -6f, -8f, -9f, -4f), ys(sets.get(1)));
        // Exactly one level view is visible; it shows AQI 100, which falls in the 51 to 100 band,
        // index 1.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, yb.lifeInfoViews.get(i).getVisibility());
        }
        assertEquals("100", text(yb.lifeInfoViews.get(1)));
        assertEquals(Arrays.asList("75", "111", "12", "24", "0.4", "88"), shown(yb.aqiValueViews));
        // Only PM2.5 is red: 75 reaches its limit of 75, while PM10 111 < 150, SO2 12 < 150, NO2
        // 24 < 80, CO 0.4 < 50 and O3 88 < 160.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 0 ? RED : GREEN, yb.aqiValueViews.get(i).getCurrentTextColor());
        }
        assertEquals(Arrays.asList("冷(6)", "极易发(4)", "不宜(4)", "最弱(1)", "较不宜(3)", "基本适宜(3)"),
                shown(yb.lifeIndexViews));
    }

    /**
     * Builds 24 identical hourly entries from the arguments and feeds the same reply to both
     * pages' hourly loaders, so each case checks that both pages agree.
     */
    void answerHours(int conditionId, int hour, String windDir) {
        String h = "{\"condition\":\"x\",\"conditionId\":" + conditionId + ",\"hour\":" + hour
                + ",\"temp\":5,\"windDir\":\"" + windDir + "\",\"windlevel\":\"3\"}";
        reply = "{\"code\":0,\"data\":{\"city\":{\"name\":\"x\"},\"hourly\":["
                + String.join(",", Collections.nCopies(24, h)) + "]}}";
        today.loadForecast("1");
        yb.loadHourlyForecast("1");
    }

    @Test
    public void conditionIdAndHourPickTheBackground() {
        openAnswering();
        int b1 = R.mipmap.icon_homebg1, b2 = R.mipmap.icon_homebg2, b3 = R.mipmap.icon_homebg3,
                b4 = R.mipmap.icon_homebg4, b5 = R.mipmap.icon_homebg5;
        // {conditionId, hour, background}; the today page stops at id 25
        int[][] cases = {{0, 7, b1}, {7, 18, b1}, {7, 19, b2}, {0, 6, b2}, {8, 0, b3}, {14, 0, b3}, {15, 0, b4},
                {23, 0, b4}, {24, 0, b5}, {25, 0, b5}, {26, 0, b3}, {36, 0, b3}, {37, 0, b4}, {48, 0, b4},
                {49, 0, b5}, {50, 0, b5}, {51, 0, b4}, {57, 0, b4}, {58, 0, b5}, {63, 0, b5}, {64, 0, b4},
                {70, 0, b4}, {71, 0, b5}, {77, 0, b5}, {78, 0, b4}, {79, 0, b4}, {80, 0, b3}, {85, 0, b3}, {86, 0, b4}};
        // Hour matters only for ids 0 and 7: hour 7 and hour 18 give b1, hour 19 and hour 6 give
        // b2, so the day window runs from 7 up to but not including 19; from id 8 on hour 0 is
        // passed and the id alone picks the image.
        for (int[] c : cases) {
            answerHours(c[0], c[1], "N");
            assertEquals(Arrays.toString(c), c[2], bg(yb.bgLayout));
            if (c[0] <= 25) {
                assertEquals("today " + Arrays.toString(c), c[2], bg(today.homeBg));
            }
        }
    }

    @Test
    public void windDirectionsNameTheWind() {
        openAnswering();
        String[][] cases = {{"N", "北风"}, {"S", "南风"}, {"E", "东风"}, {"W", "西风"}, {"NE", "东北风"},
                {"NNE", "东北风"}, {"ENE", "东北风"}, {"SE", "东南风"}, {"SSE", "东南风"}, {"ESE", "东南风"},
                {"NW", "西北风"}, {"NNW", "西北风"}, {"WNW", "西北风"}, {"SW", "西南风"}, {"SSW", "西南风"},
                {"WSW", "西南风"}, {"Calm", "微风"}, {"Whirlwind", "旋转风"}};
        // Every compass point, two- and three-letter ones included, folds into one of the names,
        // and the level follows after a space with 级.
        for (String[] c : cases) {
            answerHours(1, 12, c[0]);
            assertEquals(c[1] + " 3级", text(today.windView));
            assertEquals(c[1] + " 3级", text(yb.windText));
        }
        // An unknown direction splits the pages: HomeFragment shows its dash placeholder while
        // YbFragment shows the same name as for Whirlwind.
        answerHours(1, 12, "?");
        assertEquals("- -", text(today.windView));
        assertEquals("旋转风 3级", text(yb.windText));
    }

    @Test
    public void aqiThresholdsPickLevelAdviceAndColours() {
        openAnswering();
        // {value, forecast page's level view, the dialog's level}
        Object[][] cases = {{1, 0, "优"}, {50, 0, "优"}, {51, 1, "良"}, {100, 1, "良"}, {101, 2, "轻度污染"},
                {150, 2, "轻度污染"}, {151, 3, "中度污染"}, {200, 3, "中度污染"}, {201, 4, "重度污染"},
                {300, 4, "重度污染"}, {301, 5, "严重污染"}};
        // Each pair of boundary values, 50/51, 100/101 and so on, moves the visible level view up
        // one index and changes the dialog's level word; the reply carries only aqi.value.
        for (Object[] c : cases) {
            reply = "{\"data\":{\"aqi\":{\"value\":" + c[0] + "}}}";
            yb.loadAirQuality("1");
            today.loadAqi("1");
            today.showAqiDialog();
            for (int i = 0; i < 6; i++) {
                assertEquals("aqi " + c[0], i == (int) c[1], yb.lifeInfoViews.get(i).getVisibility() == View.VISIBLE);
            }
            assertEquals("空气质量" + c[2], text(today.aqiDialog.levelView));
            assertTrue(text(today.aqiDialog.adviceView).startsWith("空气质量" + c[2] + "，"));
        }
        // concentrations just under, then at each pollutant's limit (PM2.5, PM10, SO2, NO2, CO, O3)
        String[][] limits = {{"74.9", "149.9", "149.9", "79.9", "49.9", "159.9"}, {"75", "150", "150", "80", "50", "160"}};
        // The first row is each limit minus 0.1 and stays GREEN; the second sits exactly on the
        // limit and turns RED, so the check is at-or-above.
        for (String[] c : limits) {
            // The cast spreads the six strings into format's varargs in pollutant order.
            reply = String.format("{\"data\":{\"aqi\":{\"value\":0,\"pm25C\":\"%s\",\"pm10C\":\"%s\",\"so2C\":\"%s\","
                    + "\"no2C\":\"%s\",\"coC\":\"%s\",\"o3C\":\"%s\"}}}", (Object[]) c);
            yb.loadAirQuality("1");
            for (int i = 0; i < 6; i++) {
                assertEquals(c[i], c == limits[0] ? GREEN : RED, yb.aqiValueViews.get(i).getCurrentTextColor());
            }
        }
    }

    @Test
    public void fewerThanSevenDaysLeaveTheWeekUndrawn() {
        openAnswering();
        // Six days, one short of a week: the chart gets no data and the first day's label keeps
        // its placeholder.
        reply = "{\"code\":0,\"data\":{\"forecast\":[" + String.join(",", Collections.nCopies(6, "{\"tempDay\":9}")) + "]}}";
        yb.loadForecast15Days("1");
        assertNull(yb.lineChart.getData());
        assertEquals("--", text(yb.dayTempViews.get(0)));
    }

    @Test
    public void forecastOfFewerHoursFillsTheRestOfTheChartWithZero() {
        openAnswering();
        String h = "{\"condition\":\"x\",\"conditionId\":1,\"hour\":9,\"temp\":5,\"windDir\":\"N\",\"windlevel\":\"3\"}";
        reply = "{\"code\":0,\"data\":{\"city\":{\"name\":\"x\"},\"hourly\":[" + h + "," + h + "]}}";
        today.loadForecast("1");
        // The chart always has 24 points; with only two hourly entries, index 2 onward are 0.
        List<Float> temps = ys(today.lineChart.getData().getDataSets().get(0));
        assertEquals(24, temps.size());
        assertEquals(Arrays.asList(5f, 5f, 0f), temps.subList(0, 3));
        // Label 1 is the second entry's hour, 9; x 5 lies past both entries and is labelled with
        // the float value 5.0 instead.
        assertEquals("9", today.lineChart.getXAxis().getFormattedLabel(1));
        assertEquals("5.0", today.lineChart.getXAxis().getFormattedLabel(5));
    }

    @Test
    public void aqiErrorOrAnswerAfterLeavingChangesNothing() {
        openAnswering();
        // Snapshot taken before the failing reply, so the later asserts can show nothing moved.
        List<Object> levels = yb.lifeInfoViews.stream().map(View::getVisibility).collect(Collectors.toList());
        String pm25 = text(yb.aqiValueViews.get(0));
        // A nonzero code with a message: neither page applies it and the AQI dialog is never
        // created.
        reply = "{\"code\":1,\"msg\":\"城市不存在\"}";
        yb.loadAirQuality("1");
        today.loadAqi("1");
        today.showAqiDialog();
        assertNull(today.aqiDialog);
        assertEquals(levels, yb.lifeInfoViews.stream().map(View::getVisibility).collect(Collectors.toList()));

        // Keeps the callback instead of answering, so the reply can be delivered after the
        // fragment is gone.
        ApiClient.ApiCallback[] late = new ApiClient.ApiCallback[1];
        ApiClient.instance = new ApiClient() {
            @Override
            public void postFormWithAppCode(String url, Map<String, String> map, ApiCallback cb) {
                late[0] = cb;
            }
        };
        yb.loadAirQuality("1");
        // commitNow removes the fragment synchronously, so the late onSuccess reaches a detached
        // fragment and must leave the PM2.5 text as it was.
        home.getSupportFragmentManager().beginTransaction().remove(yb).commitNow();
        late[0].onSuccess("{\"data\":{\"aqi\":{\"value\":0,\"pm25C\":\"80\"}}}");
        assertEquals(pm25, text(yb.aqiValueViews.get(0)));
    }
}
