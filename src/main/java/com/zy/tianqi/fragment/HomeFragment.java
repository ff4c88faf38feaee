/*
 * Shows the weather home screen for the saved city, and can locate the device to add a city from
 * its position. On each resume it reads the stored city id and, if there is one, posts two form
 * requests: a 24-hour forecast and an air-quality report. The forecast callback stores the hourly
 * list and its hour labels, fills the text views, picks the icon and background, computes today's
 * temperature range and wind text, then restyles and redraws the line chart. Tapping the city row
 * checks location permission, then starts location updates whose fixes are reverse-geocoded into a
 * city name, passed to CityUtils and followed by a refresh. The two detail buttons show a reward
 * ad and, once it completes, open dialogs fed from the stored hourlyList and zlBean, which stay
 * null until the first successful responses.
 */
package com.zy.tianqi.fragment;


import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.ApiClient;
import app.util.CityUtils;
import app.util.PrefsHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.zy.tianqi.R;
import com.zy.tianqi.base.BaseLazyFragment;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.bean.Hours24Bean;
import com.zy.tianqi.bean.ZlBean;
import com.zy.tianqi.page.CityActivity;
import com.zy.tianqi.page.HomeActivity;
import com.zy.tianqi.page.SettActivity;

import app.ui.AqiDialog;
import app.ui.HourlyDialog;

import app.ads.InterstitialAdHelper;

import adlistener.AdCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.github.mikephil.charting.components.YAxis;

public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {

    public ImageView homeBg,addButton,home1Button,home2Button,weatherIcon,settButton;
    public TextView cityView,windView,tempView,conditionView,feelView,rangeView;
    public LinearLayout cityLayout;
    public LineChart lineChart;
    public LocationManager locationManager;
    public List<String> tempLabels = Arrays.asList("-20℃","-10℃","0℃","10℃","20℃","30℃","40℃");
    /**
     * Set by loadForecast on a code 0 response and read by the chart, the hourly dialog and the
     * range and wind text; null until then, and kept unchanged when a later request fails.
     */
    public List<Hours24Bean.DataBean.HourlyBean> hourlyList;
    public AqiDialog aqiDialog;
    public HourlyDialog hourlyDialog;
    /**
     * Holds the last code 0 air-quality response; a later failed or error response leaves it
     * unchanged, so the dialog shows the last good data.
     */
    public ZlBean zlBean;
    /**
     * One label per forecast hour, at the same index as hourlyList, so HourAxisFormatter can map
     * an x position to its hour.
     */
    public List<String> hourLabels;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        contentFrame = view.findViewById(R.id.ad_container);
        homeBg = view.findViewById(R.id.ivHomeBg);
        cityView = view.findViewById(R.id.tvCity);
        lineChart = view.findViewById(R.id.lineChart);
        addButton=view.findViewById(R.id.ivAdd);
        windView = view.findViewById(R.id.tvFx);
        weatherIcon = view.findViewById(R.id.ivc);
        cityLayout = view.findViewById(R.id.linearCity);
        settButton = view.findViewById(R.id.ivSett);
        tempView = view.findViewById(R.id.tvc2);
        conditionView = view.findViewById(R.id.tvc3);
        feelView = view.findViewById(R.id.tvc4);
        rangeView = view.findViewById(R.id.tvc5);
        home1Button = view.findViewById(R.id.ivHome1);
        home2Button = view.findViewById(R.id.ivHome2);
        // Must run after lineChart is found, because it reads the chart's layout params; 24 points
        // at 60 dp each makes the chart wider than most screens.
        setChartWidth(24,60);
        cityLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        home1Button.setOnClickListener(this);
        home2Button.setOnClickListener(this);
        settButton.setOnClickListener(this);
    }

    /**
     * Data is loaded from onResume instead, so nothing is needed here.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linearCity:
                // The city row asks for locating; the add button below asks for the city page.
                checkPermissionThen(2222);
                break;
            case R.id.ivAdd:
                checkPermissionThen(1111);
                break;
            case R.id.ivHome1:
                // Both ad buttons use the "home1" placement; the dialog opens only from
                // onComplete, so closing the ad early shows nothing.
                InterstitialAdHelper.showRewardAd(getActivity(), "home1",new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        showAqiDialog();
                    }
                });
                break;
            case R.id.ivHome2:
                InterstitialAdHelper.showRewardAd(getActivity(), "home1",new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        showHourlyDialog();
                    }
                });
                break;
            case R.id.ivSett:
                startActivity(new Intent(getActivity(),SettActivity.class));
                break;
        }
    }

    // Request code 2222 starts locating, 1111 opens the city page.
    public final void checkPermissionThen(int requestCode) {
        // Without permission the action is not run here; the request code goes to
        // requestPermissions and comes back with the permission result.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ((BasicBaseActivity) getActivity()).showContainer();
            ActivityCompat.requestPermissions(getActivity(),new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, requestCode);
        } else {
            ((BasicBaseActivity) getActivity()).hideContainer();
            // Any code other than 2222 or 1111 only hides the container.
            if (requestCode == 2222){
                initLocation();
            }else if (requestCode == 1111){
                openCityPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the city or settings page, so a newly
        // chosen city shows at once.
        refreshData();
    }

    public final void refreshData() {
        // An empty default means no city has been chosen yet.
        String cityId = PrefsHelper.getInstance().getUserStringOrDefault("cityId", "");

        if (!TextUtils.isEmpty(cityId)) {
            loadForecast(cityId);
            loadAqi(cityId);
        } else {
            // With no city the chart is drawn from whatever hourlyList holds; before any forecast
            // that is 24 zero points.
            styleChart();
            setupChart();
        }
    }

    /**
     * True once initLocation has found an enabled provider and handed it to requestLocation; false
     * when no provider is enabled.
     */
    public boolean locationReady = false;

    public final void loadForecast(String cityId) {
        HashMap<String, String> para = new HashMap<>();
        para.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/forecast24hours",para, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Hours24Bean bean = new Gson().fromJson(result, Hours24Bean.class);
                if (bean.getCode() == 0) {
                    hourlyList = bean.getData().getHourly();
                    // Rebuilt on each response so the labels match the new hourlyList index for
                    // index; hours 14, 15, 16 become "14", "15", "16".
                    hourLabels = new ArrayList<>();
                    for (int i = 0; i < hourlyList.size(); i++) {
                        int hour = hourlyList.get(i).getHour();
                        hourLabels.add(hour+"");
                    }
                    // The city text changes only when a non-empty name comes back; otherwise the
                    // earlier text stays.
                    if (!TextUtils.isEmpty(bean.getData().getCity().getName())) {
                        cityView.setText(bean.getData().getCity().getName());
                    }
                    // Runs after hourlyList and hourLabels are set, so setupChart and the axis
                    // formatter read the new data.
                    styleChart();
                    setupChart();
                    if (!hourlyList.isEmpty()){
                        // Index 0 is treated as the current hour for every value shown below.
                        tempView.setText(hourlyList.get(0).getTemp()+"℃");
                        if (!TextUtils.isEmpty(hourlyList.get(0).getCondition())){
                            conditionView.setText(hourlyList.get(0).getCondition());
                        }
                        if (!TextUtils.isEmpty(hourlyList.get(0).getRealFeel())){
                            feelView.setText("体感温度："+hourlyList.get(0).getRealFeel()+"℃");
                        }
                        // A temperature of 19 picks icon_home3; 20 or more picks icon_home33.
                        if (hourlyList.get(0).getTemp()<20){
                            weatherIcon.setBackgroundResource(R.mipmap.icon_home3);
                        }else {
                            weatherIcon.setBackgroundResource(R.mipmap.icon_home33);
                        }
                        // Background by condition id; clear weather also depends on day or night.
                        if (hourlyList.get(0).getConditionId()<8){
                            // Daytime is hour 7 through 18; hour 6 or 19 gets the night
                            // background.
                            if (hourlyList.get(0).getHour() > 6 && hourlyList.get(0).getHour() <= 18){
                                homeBg.setBackgroundResource(R.mipmap.icon_homebg1);
                            }else {
                                homeBg.setBackgroundResource(R.mipmap.icon_homebg2);
                            }
                        }else if (hourlyList.get(0).getConditionId()>=8 && hourlyList.get(0).getConditionId()<=14){
                            homeBg.setBackgroundResource(R.mipmap.icon_homebg3);
                        }else if (hourlyList.get(0).getConditionId()>=15 && hourlyList.get(0).getConditionId()<=23){
                            homeBg.setBackgroundResource(R.mipmap.icon_homebg4);
                        }else if (hourlyList.get(0).getConditionId()>=24 && hourlyList.get(0).getConditionId()<=25){
                            homeBg.setBackgroundResource(R.mipmap.icon_homebg5);
                        }
                        // Only the first 24 hours count toward today's range; a list of 30 hours
                        // uses entries 0 to 23.
                        List<Hours24Bean.DataBean.HourlyBean> rangeHours = new ArrayList<>();
                        for (int i=0;i<hourlyList.size();i++){
                            if (i<24){
                                rangeHours.add(hourlyList.get(i));
                            }
                        }
                        // The list is non-empty here, since hourlyList was checked, so max and min
                        // are real values.
                        DoubleSummaryStatistics stats = rangeHours
                                .stream()
                                .mapToDouble(Hours24Bean.DataBean.HourlyBean::getTemp)
                                .summaryStatistics();
                        double maxTemp = stats.getMax();
                        double minTemp = stats.getMin();

                        // The values are doubles, so temperatures 12 and 21 print as
                        // "今日温度：12.0~21.0℃".
                        rangeView.setText("今日温度："+minTemp+"~"+maxTemp+"℃");

                        // Reset first so a direction code not matched below shows "- -" rather
                        // than the previous city's wind.
                        windView.setText("- -");
                        // The compass codes fold into eight direction names, with in-between codes
                        // such as NNE or ENE joining the nearest diagonal, plus Calm and
                        // Whirlwind.
                        switch (hourlyList.get(0).getWindDir()){
                            case "N":
                                windView.setText("北风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "S":
                                windView.setText("南风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "E":
                                windView.setText("东风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "W":
                                windView.setText("西风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "NE":
                            case "ENE":
                            case "NNE":
                                windView.setText("东北风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "SE":
                            case "ESE":
                            case "SSE":
                                windView.setText("东南风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "NW":
                            case "NNW":
                            case "WNW":
                                windView.setText("西北风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "SW":
                            case "SSW":
                            case "WSW":
                                windView.setText("西南风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "Calm":
                                windView.setText("微风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                            case "Whirlwind":
                                windView.setText("旋转风 "+hourlyList.get(0).getWindlevel()+"级");
                                break;
                        }

                    }
                }
            }

            // Failures are ignored; the views and hourlyList keep their earlier values.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    public final void loadAqi(String cityId) {
        HashMap<String, String> para = new HashMap<>();
        para.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/aqi",para, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a code 0 result is kept, as an error carries no data. showAqiDialog only
                // checks that it is non-null.
                ZlBean bean = new Gson().fromJson(result, ZlBean.class);
                if (bean.getCode() == 0) {
                    zlBean = bean;
                }
            }

            // A failure leaves zlBean unchanged, so the dialog shows the last good data or does
            // not open at all.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    public void initLocation() {
        // The chosen criteria favour a fine, low-power provider; getBestProvider with true returns
        // only an enabled provider, or null when none is enabled.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null && locationManager.isProviderEnabled(provider)) {
            requestLocation(provider);
            // Set even when requestLocation returns early at its own permission check.
            locationReady = true;
        } else {
            Toast.makeText(getActivity(), "请开启定位服务", Toast.LENGTH_SHORT).show();
            locationReady = false;
        }
    }

    public final void requestLocation(String provider) {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "请授予定位权限并开启定位功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for updates at most about every 300 ms, with no minimum distance, so any new fix is
        // delivered.
        locationManager.requestLocationUpdates(provider, 300, 0, locationListener);
        // A cached fix is used right away, so a city can appear before the first new fix;
        // onLocation may then run once more when updates arrive.
        Location lastLoc = locationManager.getLastKnownLocation(provider);
        if (lastLoc != null) {
            onLocation(lastLoc);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still running (no fix yet, or no city name found) end with the page.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * The same instance is passed to requestLocationUpdates and to both removeUpdates calls;
     * updates are removed only for the exact listener that registered them.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { if (location != null) onLocation(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}

    };

    /**
     * The location listener is removed when a city name is found or the page is destroyed, so
     * updates keep arriving until geocoding succeeds. The name is still saved and the data
     * refreshed even when it is empty.
     */
    public final void onLocation(Location location) {
        // Geocoder.getFromLocation blocks until it has an answer, so this call waits on the
        // network lookup.
        String cityName = getCityName(location.getLatitude(), location.getLongitude());
        if (!TextUtils.isEmpty(cityName)){
            locationManager.removeUpdates(locationListener);
        }
        CityUtils.addCity(cityName);
        // Reloads the home screen's data through the stored city id.
        refreshData();
        ((HomeActivity)getActivity()).refreshYbFragment();
    }

    public final String getCityName(double latitude, double longitude) {
        // Without a geocoder service on the device the name is "" and the location listener stays
        // registered.
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // Asks for at most one address; getLocality can be null, which TextUtils.isEmpty
                // in onLocation treats like an empty name.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String city = address.getLocality();
                    return city;
                }
            } catch (IOException e) {
                // A lookup failure, such as no network, falls through to the empty name.
                e.printStackTrace();
            }
        }
        return "";
    }

    // X axis labels: "当前" at the first point, then the forecast hours.
    public class HourAxisFormatter extends ValueFormatter {

        /**
         * Position 0 always reads "当前". Before any forecast loads, or past its last hour, the raw
         * position is shown as text.
         */
        @Override
        public String getAxisLabel(float pos, AxisBase axis) {
            // Only an exact 0 matches; chart positions are whole numbers because setupChart places
            // points at integer x.
            if (pos == 0f) {
                return "当前";
            }
            // The cast truncates, so 3.0 reads index 3; with 20 labels, position 22.0 prints as
            // "22.0".
            if (hourLabels == null || (int) pos >= hourLabels.size()) {
                return pos + "";
            }
            return hourLabels.get((int) pos);
        }
    }

    /**
     * Fixed ranges keep the chart shape stable between loads: the left axis runs from -20 to 40 in
     * steps of 10, giving seven labels.
     */
    public final void styleChart() {
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        YAxis left = lineChart.getAxisLeft();
        left.setDrawAxisLine(false);
        left.setDrawGridLines(false);
        left.setAxisMinimum(-20f);
        left.setAxisMaximum(40f);
        left.setGranularity(10f);
        left.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // No decimals, so -10.0 shows as "-10℃".
                return String.format("%.0f℃", value);
            }
        });

        XAxis x = lineChart.getXAxis();
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setValueFormatter(new HourAxisFormatter());
        x.setGranularity(1f);
        // Forcing 24 labels across 0 to 23 puts exactly one label on each whole hour, matching the
        // 24 entries setupChart builds.
        x.setLabelCount(24, true);
        x.setAxisMinimum(0f);
        x.setAxisMaximum(23f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Always builds exactly 24 entries at x = 0 to 23. Each value is 0 when no forecast has been
     * loaded, or for an hour past the loaded forecast's end.
     */
    public final void setupChart() {
        List<Entry> entries = new ArrayList<>();
        // Fixed at 24 so the entry count matches the x axis range and label count set in
        // styleChart.
        int maxH = 24;
        for (int i = 0; i < maxH; i++) {
            float temp = 0f;
            if (hourlyList != null && i < hourlyList.size()) {
                temp = hourlyList.get(i).getTemp();
            }
            entries.add(new Entry(i, temp));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.parseColor("#65A0F7"));
        set.setCircleRadius(3f);
        set.setValueTextSize(12f);
        set.setValueTextColor(Color.parseColor("#EF8F1D"));
        LineData data = new LineData(set);
        // Replaces any earlier data set; invalidate makes the chart redraw with it.
        lineChart.setData(data);
        lineChart.invalidate();
    }

    public final void setChartWidth(int pointCount, float dpPerPoint) {
        // The dp size is cast to int before multiplying, so at density 2.75 each point is 165 px
        // and the chart is 24 × 165 = 3960 px wide.
        int px = pointCount * (int) (dpPerPoint * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        lp.width = px;
        lineChart.setLayoutParams(lp);
    }

    public final void showAqiDialog() {
        if (zlBean != null){
            // The dialog is made once and reused; it is shown first, then bound, so each opening
            // carries the latest zlBean.
            if (aqiDialog == null){
                aqiDialog = new AqiDialog(getActivity());
            }
            aqiDialog.show();
            aqiDialog.bindAqi(zlBean);
        }
    }

    public final void showHourlyDialog() {
        // A null or empty forecast opens nothing, so this button does nothing until a forecast
        // with hours has loaded.
        if (hourlyList != null && !hourlyList.isEmpty()){
            if (hourlyDialog == null){
                hourlyDialog = new HourlyDialog(getActivity());
            }
            hourlyDialog.show();
            hourlyDialog.bindHourly(hourlyList);
        }
    }

    public void openCityPage() {
        // The city page is opened only from checkPermissionThen, after location permission is
        // already held.
        startActivity(new Intent(getActivity(), CityActivity.class));
    }


}
