/*
 * Exercises CityActivity's saved-city list, finding a first city by location, and
 * location-listener cleanup under Robolectric, with TestServers.CityGeocoder shadowing geocoding.
 * Saved cities live in PrefsHelper under "list" and the current one under "cityId". Tests seed
 * both before open() builds the page, then read them back through saved() to see what each click
 * persisted. row() waits for the RecyclerView to settle before matching by name, so it is called
 * again after every change instead of reusing an old row.
 */
package com.zy.tianqi.page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.base.BaseApplication;
import com.zy.tianqi.bean.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestServers.CityGeocoder.class)
public class CityActivityTest {
    CityActivity page;

    /** cityList index in city.json: 1 北京市 (id 2), 3 成都市 (id 4), 25 上海市 (id 26). */
    static CityBean city(int i) {
        return BaseApplication.cityList.get(i);
    }

    static List<String> saved() {
        return PrefsHelper.getInstance().getCityList("list").stream().map(CityBean::getCityName).collect(Collectors.toList());
    }

    CityActivity open() {
        TestServers.start();
        return page = Robolectric.buildActivity(CityActivity.class).setup().get();
    }

    /** The on-screen row showing the city name, once the list is laid out. */
    View row(String name) {
        // The array lets the lambda record a match; no row is scanned while adapter updates are
        // pending, so a row from a stale layout is never picked, and null comes back if the wait
        // gives up.
        View[] found = {null};
        TestServers.idleUntil(() -> {
            for (int i = 0; i < page.recyClerView.getChildCount() && !page.recyClerView.hasPendingAdapterUpdates(); i++) {
                View row = page.recyClerView.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void savedCitiesListEditDeleteSwitchAndAdd() throws Exception {
        // Two saved cities with Shanghai current, so the list opens with its current mark on that
        // row.
        PrefsHelper.getInstance().putCityList("list", new ArrayList<>(Arrays.asList(city(1), city(25))));
        PrefsHelper.getInstance().putUserString("cityId", "26");
        open();
        View shanghai = row("上海市");
        // Expected temperature and condition come from the same fixture the page fetched for id
        // 26.
        JsonObject now = TestServers.weather("condition", "26").getAsJsonObject("condition");
        assertEquals(now.get("temp").getAsString() + "℃", ((TextView) shanghai.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals(now.get("condition").getAsString(), ((TextView) shanghai.findViewById(R.id.tv_condition)).getText().toString());
        assertEquals(View.VISIBLE, shanghai.findViewById(R.id.iv_current).getVisibility());
        assertEquals(View.GONE, row("北京市").findViewById(R.id.iv_current).getVisibility());

        // Tapping a row outside edit mode makes that city current: cityId becomes 2 and the mark
        // moves.
        row("北京市").performClick();
        assertEquals("2", PrefsHelper.getInstance().getUserString("cityId"));
        assertEquals(View.VISIBLE, row("北京市").findViewById(R.id.iv_current).getVisibility());

        // tvBg toggles edit mode; its label becomes 完成 and delete icons appear.
        page.findViewById(R.id.tvBg).performClick();
        assertEquals("完成", ((TextView) page.findViewById(R.id.tvBg)).getText().toString());
        assertEquals(View.VISIBLE, row("北京市").findViewById(R.id.iv_delete).getVisibility());
        View first = page.recyClerView.getChildAt(0), second = page.recyClerView.getChildAt(1);
        String kept = ((TextView) second.findViewById(R.id.tv_name)).getText().toString();
        first.findViewById(R.id.iv_delete).performClick();
        second.findViewById(R.id.iv_delete).performClick(); // before the list is laid out again: ignored
        // Only the second row's city survives: the first delete took effect and the second click
        // was dropped.
        assertEquals(Arrays.asList(kept), saved());
        assertEquals(1, page.cityInfos.size());

        page.findViewById(R.id.linear).performClick();
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SearActivity.class.getName(), search.intent.getComponent().getClassName());
        // Result code 200 with a CityBean extra appends that city to the saved list and makes it
        // current.
        shadowOf(page).receiveResult(search.intent, 200, new Intent().putExtra("bean", city(3)));
        assertEquals(Arrays.asList(kept, "成都市"), saved());
        assertEquals("4", PrefsHelper.getInstance().getUserString("cityId"));
        row("成都市");
        // Delivering the same city again leaves the list and cityId unchanged, so a duplicate is
        // not added.
        page.onActivityResult(search.requestCode, 200, new Intent().putExtra("bean", city(3)));
        assertEquals(Arrays.asList(kept, "成都市"), saved());
        assertEquals("4", PrefsHelper.getInstance().getUserString("cityId"));
        // Idles in case a third row appears, then shows there are exactly two, so the repeat added
        // no weather row.
        TestServers.idleUntil(() -> page.cityInfos.size() > 2);
        assertEquals(2, page.cityInfos.size());
    }

    @Test
    public void noSavedCityLocatesOne() {
        // The geocoder reports Shanghai; with nothing saved the empty-state container stays
        // visible until permission is granted.
        TestServers.locateIn("上海市");
        open();
        assertEquals(View.VISIBLE, page.containerView.getVisibility());
        TestServers.grantLocation();
        // Answers with the request code the page itself used; once granted the located city is
        // saved, made current (id 26) and the container hides.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, page.containerView.getVisibility());
        assertEquals(Arrays.asList("上海市"), saved());
        assertEquals("26", PrefsHelper.getInstance().getUserString("cityId"));
        row("上海市");
        assertEquals(1, page.cityInfos.size());
    }

    @Test
    public void leavingBeforeACityResolvesStopsLocationUpdates() {
        // GPS enabled and permission granted before setup, so the page registers its listener
        // while it is created.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestServers.grantLocation();
        TestServers.start();
        ActivityController<CityActivity> c = Robolectric.buildActivity(CityActivity.class).setup();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(c.get().locationListener));
        // Tearing the page down must unregister that same listener object.
        c.pause().stop().destroy();
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(c.get().locationListener));
    }
}
