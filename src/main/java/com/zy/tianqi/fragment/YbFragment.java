/*
 * Shows a city's current conditions, a seven-day outlook with a high/low temperature line chart,
 * air quality and daily life indices on one page. Each time the fragment resumes, refreshWeather
 * reads the saved city id and starts four independent form requests through ApiClient. Each
 * callback parses its own JSON answer with Gson and writes only to its own group of views, so the
 * answers can arrive in any order. initView must have run first, because it fills the view fields
 * and the parallel view lists whose positions the callbacks index into. The forecast callback
 * passes the seven days' highs and lows to drawTemperatureChart, which uses styleDataSet and
 * styleChart to build and show the line chart.
 */
package com.zy.tianqi.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zy.tianqi.R;
import com.zy.tianqi.base.BaseLazyFragment;
import com.zy.tianqi.bean.Hours24Bean;
import com.zy.tianqi.bean.XQ7Bean;
import com.zy.tianqi.bean.ZlBean;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiClient;
import app.util.CityConfig;
import app.util.PrefsHelper;

/**
 * Page fragment whose layout is fragment_yb. Its public view fields are set once in initView and
 * then rewritten in place by the request callbacks. It implements View.OnClickListener with an
 * empty onClick.
 */
public class YbFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Line chart of the seven daily highs and lows. It is hidden when no city is saved and filled
     * by drawTemperatureChart.
     */
    public LineChart lineChart;

    /**
     * Current-hour texts for temperature, condition, today's range over the first 24 hours, felt
     * temperature and wind. All of them are written by loadHourlyForecast.
     */
    public TextView tempText, conditionText, rangeText, feelText, windText;
    /**
     * Last hourly list received. Element 0 is treated as the current hour and drives the header
     * texts and the background.
     */
    public List<Hours24Bean.DataBean.HourlyBean> hourlyList;
    /**
     * Last parsed air-quality answer, stored before its code is checked, so it also holds answers
     * whose code is not 0.
     */
    public ZlBean airQuality;
    /**
     * Header container whose background image is picked from the current hour's condition id and
     * hour.
     */
    public RelativeLayout bgLayout;

    /**
     * Seven day-icon views where position i matches forecast day i. The night list below pairs
     * with it by position.
     */
    public List<ImageView> dayIconViews;
    public List<ImageView> nightIconViews;
    /**
     * Despite the name, these seven views receive the daytime condition text, not a temperature.
     * nightTempViews likewise receive the night condition text.
     */
    public List<TextView> dayTempViews;
    public List<TextView> nightTempViews;
    /**
     * Six air-quality level views, one per AQI band. loadAirQuality hides all of them and shows
     * only the band the value falls in.
     */
    public List<TextView> lifeInfoViews;
    /**
     * Six pollutant readings in fixed order: PM2.5, PM10, SO2, NO2, CO, O3.
     */
    public List<TextView> aqiValueViews;
    /**
     * Six life-index views, each filled as status(level) from today's index list.
     */
    public List<TextView> lifeIndexViews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yb;
    }

    /**
     * Binds every view once and fills the date labels. The add order in each list sets the index
     * the callbacks write to, so reordering an add sends data to a different view.
     */
    @Override
    public void initView(View view) {
        // Assigns the inherited contentFrame field to the ad_container view.
        contentFrame = view.findViewById(R.id.ad_container);
        lineChart = view.findViewById(R.id.lineChart);
        tempText = view.findViewById(R.id.tvYb1);
        conditionText = view.findViewById(R.id.tvYb2);
        rangeText = view.findViewById(R.id.tvYb3);
        feelText = view.findViewById(R.id.tvYb4);
        windText = view.findViewById(R.id.tvYb5);
        bgLayout = view.findViewById(R.id.relyBg);

        // 初始化列表
        dayTempViews = new ArrayList<>();
        nightTempViews = new ArrayList<>();
        lifeInfoViews = new ArrayList<>();
        aqiValueViews = new ArrayList<>();
        lifeIndexViews = new ArrayList<>();
        dayIconViews = new ArrayList<>();
        nightIconViews = new ArrayList<>();

        // 添加视图到对应列表...
// 一周天气
        List<TextView> topLabels = new ArrayList<>();
        // Seven top date labels, filled from getNext7DaysWithWeek below.
        topLabels.add(view.findViewById(R.id.tvD1));
        topLabels.add(view.findViewById(R.id.tvD2));
        topLabels.add(view.findViewById(R.id.tvD3));
        topLabels.add(view.findViewById(R.id.tvD4));
        topLabels.add(view.findViewById(R.id.tvD5));
        topLabels.add(view.findViewById(R.id.tvD6));
        topLabels.add(view.findViewById(R.id.tvD7));


        // Seven bottom date labels, filled from getNext7Days below.
        List<TextView> bottomLabels = new ArrayList<>();
        bottomLabels.add(view.findViewById(R.id.tvD11));

        bottomLabels.add(view.findViewById(R.id.tvD22));
        bottomLabels.add(view.findViewById(R.id.tvD33));

        bottomLabels.add(view.findViewById(R.id.tvD44));
        bottomLabels.add(view.findViewById(R.id.tvD55));
        bottomLabels.add(view.findViewById(R.id.tvD66));

        bottomLabels.add(view.findViewById(R.id.tvD77));


        dayIconViews.add(view.findViewById(R.id.iv1));
        dayIconViews.add(view.findViewById(R.id.iv2));
        dayIconViews.add(view.findViewById(R.id.iv3));
        dayIconViews.add(view.findViewById(R.id.iv4));
        dayIconViews.add(view.findViewById(R.id.iv5));
        dayIconViews.add(view.findViewById(R.id.iv6));
        dayIconViews.add(view.findViewById(R.id.iv7));

        nightIconViews.add(view.findViewById(R.id.iv11));
        nightIconViews.add(view.findViewById(R.id.iv22));
        nightIconViews.add(view.findViewById(R.id.iv33));
        nightIconViews.add(view.findViewById(R.id.iv44));
        nightIconViews.add(view.findViewById(R.id.iv55));
        nightIconViews.add(view.findViewById(R.id.iv66));
        nightIconViews.add(view.findViewById(R.id.iv77));

        dayTempViews.add(view.findViewById(R.id.tvx1));
        dayTempViews.add(view.findViewById(R.id.tvx2));
        dayTempViews.add(view.findViewById(R.id.tvx3));
        dayTempViews.add(view.findViewById(R.id.tvx4));
        dayTempViews.add(view.findViewById(R.id.tvx5));
        dayTempViews.add(view.findViewById(R.id.tvx6));
        dayTempViews.add(view.findViewById(R.id.tvx7));

        nightTempViews.add(view.findViewById(R.id.tvx11));
        nightTempViews.add(view.findViewById(R.id.tvx22));
        nightTempViews.add(view.findViewById(R.id.tvx33));
        nightTempViews.add(view.findViewById(R.id.tvx44));
        nightTempViews.add(view.findViewById(R.id.tvx55));
        nightTempViews.add(view.findViewById(R.id.tvx66));
        nightTempViews.add(view.findViewById(R.id.tvx77));


        // 空气质量等级
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo1));
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo2));
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo3));
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo4));
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo5));
        lifeInfoViews.add(view.findViewById(R.id.tvZnInfo6));

        // 各污染物数值
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo11));
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo22));
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo33));
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo44));
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo55));
        aqiValueViews.add(view.findViewById(R.id.tvZnInfo66));
        // 生活指数
        lifeIndexViews.add(view.findViewById(R.id.tvZs1));
        lifeIndexViews.add(view.findViewById(R.id.tvZs2));
        lifeIndexViews.add(view.findViewById(R.id.tvZs3));
        lifeIndexViews.add(view.findViewById(R.id.tvZs4));
        lifeIndexViews.add(view.findViewById(R.id.tvZs5));
        lifeIndexViews.add(view.findViewById(R.id.tvZs6));


// 1. 获取数据源
        List<String> dynamicBottom = CityConfig.getNext7Days();
        List<String> dynamicTop = CityConfig.getNext7DaysWithWeek();
// 2. 安全地设置文本
        if (bottomLabels.size() == dynamicBottom.size()) {
            for (int i = 0; i < bottomLabels.size(); i++) {
                bottomLabels.get(i).setText(dynamicBottom.get(i));
            }
        }
        if (topLabels.size() == dynamicTop.size()) {
            for (int i = 0; i < topLabels.size(); i++) {
                topLabels.get(i).setText(dynamicTop.get(i));
            }
        }
    }

    /**
     * Left empty. All loading happens in onResume, so the data is fetched again each time the page
     * comes back.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means a city changed elsewhere takes effect as soon as this
        // page is shown again.
        refreshWeather();
    }

    /**
     * An empty or missing cityId hides only the chart, and the other views keep whatever text they
     * last had. With an id, the four loads start together and none waits for another.
     */
    public void refreshWeather() {
        // 读取保存的城市 ID
        String cityId =    PrefsHelper.getInstance().getUserStringOrDefault("cityId", "");
        if (!TextUtils.isEmpty(cityId)) {
            this.lineChart.setVisibility(View.VISIBLE);
            // Each load builds its own params map, so the four requests share only the cityId
            // string.
            loadHourlyForecast(cityId);
            loadForecast15Days(cityId);
            loadAirQuality(cityId);
            loadLifeIndex(cityId);

        } else {
            this.lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the hourly forecast and fills the header from its first hour: temperature,
     * condition, felt temperature, background, today's range and wind.
     */
    public final void loadHourlyForecast(String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/forecast24hours", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Hours24Bean hoursBean = new Gson().fromJson(response, Hours24Bean.class);

                // Only code 0 updates the views. Any other code, an empty hourly list, and
                // onFailure all leave the header as it was.
                if (hoursBean.getCode() == 0) {
                    hourlyList = hoursBean.getData().getHourly();
                    if (!hourlyList.isEmpty()) {
                        tempText.setText(hourlyList.get(0).getTemp() + "℃");
                        // Condition and felt temperature are written only when non-empty, so an
                        // empty field keeps the previous text.
                        if (!TextUtils.isEmpty(hourlyList.get(0).getCondition())) {
                            conditionText.setText(hourlyList.get(0).getCondition());
                        }
                        if (!TextUtils.isEmpty(hourlyList.get(0).getRealFeel())) {
                            feelText.setText("体感温度：" + hourlyList.get(0).getRealFeel() + "℃");
                        }
                        // Ids below 8 split by hour: above 6 and up to 18 uses icon_homebg1, other
                        // hours icon_homebg2 (hour 6 gives bg2, hour 18 gives bg1). Higher ids go
                        // by range, e.g. 30 hits the 26–35 branch and gets icon_homebg3, and ids
                        // above 85 get icon_homebg4.
                        int code = hourlyList.get(0).getConditionId();
                        if (code < 8) {
                            if (hourlyList.get(0).getHour() > 6 && hourlyList.get(0).getHour() <= 18) {
                                bgLayout.setBackgroundResource(R.mipmap.icon_homebg1);
                            } else {
                                bgLayout.setBackgroundResource(R.mipmap.icon_homebg2);
                            }

                        } else if (hourlyList.get(0).getConditionId() >= 8 && hourlyList.get(0).getConditionId() <= 14) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg3);
                        } else if (hourlyList.get(0).getConditionId() >= 15 && hourlyList.get(0).getConditionId() <= 23) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        } else if (hourlyList.get(0).getConditionId() >= 24 && hourlyList.get(0).getConditionId() <= 25) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg5);
                        } else if (hourlyList.get(0).getConditionId() >= 26 && hourlyList.get(0).getConditionId() <= 35) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg3);
                        } else if (hourlyList.get(0).getConditionId() >= 26 && hourlyList.get(0).getConditionId() <= 36) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg3);
                        } else if (hourlyList.get(0).getConditionId() >= 37 && hourlyList.get(0).getConditionId() <= 48) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        } else if (hourlyList.get(0).getConditionId() >= 49 && hourlyList.get(0).getConditionId() <= 50) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg5);
                        } else if (hourlyList.get(0).getConditionId() >= 51 && hourlyList.get(0).getConditionId() <= 57) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        } else if (hourlyList.get(0).getConditionId() >= 58 && hourlyList.get(0).getConditionId() <= 63) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg5);
                        } else if (hourlyList.get(0).getConditionId() >= 64 && hourlyList.get(0).getConditionId() <= 70) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        } else if (hourlyList.get(0).getConditionId() >= 71 && hourlyList.get(0).getConditionId() <= 77) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg5);
                        } else if (hourlyList.get(0).getConditionId() >= 78 && hourlyList.get(0).getConditionId() <= 79) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        } else if (hourlyList.get(0).getConditionId() >= 80 && hourlyList.get(0).getConditionId() <= 85) {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg3);
                        } else {
                            bgLayout.setBackgroundResource(R.mipmap.icon_homebg4);
                        }
                        // Keeps at most the first 24 hours, e.g. 48 entries give 24 and 10 give
                        // 10. The list is non-empty here, so min and max below are real readings.
                        List<Hours24Bean.DataBean.HourlyBean> rangeHours = new ArrayList<>();
                        for (int i = 0; i < hourlyList.size(); i++) {
                            if (i < 24)
                                rangeHours.add(hourlyList.get(i));
                        }
                        // Temperatures are summarised as doubles, so the range prints with a
                        // decimal: hours at 18 and 25 give 今日温度：18.0~25.0℃.
                        DoubleSummaryStatistics summary = rangeHours.stream()
                                .mapToDouble(hour -> Double.valueOf(hour.getTemp()))
                                .summaryStatistics();
                        double maxTemp = summary.getMax();
                        double minTemp = summary.getMin();
                        rangeText.setText("今日温度：" + minTemp + "~" + maxTemp + "℃");
                        // Directions match as exact, case-sensitive strings. The sixteen compass
                        // codes fold into eight labels, and Calm and Whirlwind get their own. Any
                        // other value leaves windText unchanged. Example: WSW with level 3 shows
                        // 西南风 3级.
                        switch (hourlyList.get(0).getWindDir()) {
                            case "N":
                                windText.setText("北风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "NNE":
                            case "NE":
                            case "ENE":
                                windText.setText("东北风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "E":
                                windText.setText("东风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "SSE":
                            case "SE":
                            case "ESE":
                                windText.setText("东南风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "S":
                                windText.setText("南风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "SSW":
                            case "SW":
                            case "WSW":
                                windText.setText("西南风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "W":
                                windText.setText("西风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "WNW":
                            case "NNW":
                            case "NW":
                                windText.setText("西北风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "Calm":
                                windText.setText("微风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;
                            case "Whirlwind":
                                windText.setText("旋转风 " + hourlyList.get(0).getWindlevel() + "级");
                                break;

                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    /**
     * Fetches the multi-day forecast and uses only its first seven days for the icon rows,
     * condition texts and the chart.
     */
    public final void loadForecast15Days(String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/forecast15days", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                XQ7Bean forecastBean = new Gson().fromJson(response, XQ7Bean.class);

                // A non-zero code or onFailure leaves the seven-day block and chart untouched.
                if (forecastBean.getCode() == 0) {
                    List<XQ7Bean.DataBean.ForecastBean> forecastList = forecastBean.getData().getForecast();
                    // Only lists with at least 7 entries are drawn. A shorter list leaves the
                    // whole 7-day block and the chart unchanged.
                    if (forecastList.size() >= 7) {
                        // A view of the first seven days. Later days in the answer are ignored.
                        List<XQ7Bean.DataBean.ForecastBean> forecast7Bean = forecastList.subList(0, 7);
                        List<Float> highTemps = new ArrayList<>();
                        List<Float> lowTemps = new ArrayList<>();


                        for (int i = 0; i < forecast7Bean.size(); i++) {
                            XQ7Bean.DataBean.ForecastBean day = forecast7Bean.get(i);

                            // Each day adds one value to the high series and one to the low series
                            // in day order, e.g. day 0 with 25 and 16 adds 25 to highs and 16 to
                            // lows.
                            float highTemp = day.getTempDay();
                            float lowTemp = day.getTempNight();
                            highTemps.add(highTemp);
                            lowTemps.add(lowTemp);

                            // Each row gets the condition text, so a day's text and icon come from
                            // the same forecast entry.
                            dayTempViews.get(i).setText(day.getConditionDay());
                            nightTempViews.get(i).setText(day.getConditionNight());

                            // Ids without a branch, such as 11, 12 or 21, fall to the last else
                            // and show icon_yb11, the same image as id 0.
                            if (day.getConditionIdDay() == 0) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb11);
                            } else if (day.getConditionIdDay() == 1) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb22);
                            } else if (day.getConditionIdDay() == 2) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb33);
                            } else if (day.getConditionIdDay() == 3) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb44);
                            }  else if (day.getConditionIdDay() == 4) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb77);
                            } else if (day.getConditionIdDay() == 5) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb2222);
                            } else if (day.getConditionIdDay() == 6) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb88);
                            } else if (day.getConditionIdDay() == 7) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb99);
                            } else if (day.getConditionIdDay() == 8) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb101);
                            } else if (day.getConditionIdDay() == 9) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb102);
                            } else if (day.getConditionIdDay() == 10) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb103);
                            } else if (day.getConditionIdDay() == 13) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb55);
                            } else if (day.getConditionIdDay() == 14) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb105);
                            } else if (day.getConditionIdDay() == 15 || day.getConditionIdDay() == 16) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb104);
                            } else if (day.getConditionIdDay() == 17) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb106);
                            } else if (day.getConditionIdDay() == 18) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb107);
                            } else if (day.getConditionIdDay() == 19) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb108);
                            } else if (day.getConditionIdDay() == 20) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb109);
                            }else if (day.getConditionIdDay() == 29) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb100);
                            }else if (day.getConditionIdDay() == 45) {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb1111);
                            } else {
                                dayIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb11);
                            }

                            // Night ids 2 and 3 share icon_yb33, as do 18 and 32 with icon_yb333,
                            // and 20 and 36 with icon_yb109. Ids 0 and 1 and any unlisted id show
                            // icon_yb111, the same as id 30.
                            if (day.getConditionIdNight() == 2) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb33);
                            } else if (day.getConditionIdNight() == 3) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb33);
                            }  else if (day.getConditionIdNight() == 4) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb77);
                            } else if (day.getConditionIdNight() == 5) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb2222);
                            } else if (day.getConditionIdNight() == 6) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb88);
                            } else if (day.getConditionIdNight() == 7) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb99);
                            } else if (day.getConditionIdNight() == 8) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb101);
                            } else if (day.getConditionIdNight() == 9) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb102);
                            } else if (day.getConditionIdNight() == 10) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb103);
                            }  else if (day.getConditionIdNight() == 14) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb105);
                            } else if (day.getConditionIdNight() == 15 || day.getConditionIdNight() == 16) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb104);
                            } else if (day.getConditionIdNight() == 17) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb106);
                            } else if (day.getConditionIdNight() == 18) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb333);
                            } else if (day.getConditionIdNight() == 19) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb108);
                            } else if (day.getConditionIdNight() == 20) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb109);
                            }  else if (day.getConditionIdNight() == 30) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb111);
                            } else if (day.getConditionIdNight() == 31) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb222);
                            } else if (day.getConditionIdNight() == 32) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb333);
                            } else if (day.getConditionIdNight() == 33) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb444);
                            } else if (day.getConditionIdNight() == 34) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb555);
                            } else if (day.getConditionIdNight() == 35) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb3333);
                            } else if (day.getConditionIdNight() == 36) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb109);
                            } else if (day.getConditionIdNight() == 46) {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb1111);
                            } else {
                                nightIconViews.get(i).setBackgroundResource(R.mipmap.icon_yb111);
                            }

                        }
                        // Called once after the loop, so the chart is rebuilt with all seven
                        // pairs. Both lists hold exactly seven values here.
                        drawTemperatureChart(highTemps, lowTemps);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    /**
     * Walks the answer as untyped maps because the index list sits under a key equal to today's
     * date (data, then liveIndex, then the date), which a fixed bean field cannot name.
     */
    public final void loadLifeIndex(String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/index", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // Gson turns nested JSON objects into LinkedTreeMap and arrays into lists, which
                // is what the casts below rely on.
                Map<String, Object> map = gson.fromJson(response, type);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String k = entry.getKey();
                    if (k.equals("data")) {
                        LinkedTreeMap<String, Object> dataMap = (LinkedTreeMap<String, Object>) entry.getValue();
                        for (Map.Entry<String, Object> entry1 : dataMap.entrySet()) {
                            String k1 = entry1.getKey();
                            if (k1.equals("liveIndex")) {
                                LinkedTreeMap<String, Object> liveIndexMap = (LinkedTreeMap<String, Object>) entry1.getValue();
                                for (Map.Entry<String, Object> entry2 : liveIndexMap.entrySet()) {
                                    String k2 = entry2.getKey();
                                    // Entries for other dates are skipped. If no key matches
                                    // today's date, no view is written.
                                    if (k2.equals(CityConfig.getTodayDate())) {
                                        List<LinkedTreeMap> indexList = (List) entry2.getValue();
                                        // Returning here ends the whole callback, so the views
                                        // keep their previous text when today's list is empty.
                                        if (indexList == null || indexList.isEmpty()) {
                                            return;
                                        }
                                        List<String> statuses = new ArrayList<>();
                                        List<String> levels = new ArrayList<>();
                                        for (int i = 0; i < indexList.size(); i++) {
                                            LinkedTreeMap<String, Object> indexItem = (LinkedTreeMap<String, Object>) indexList.get(i);
                                            // Only the status and level keys are read. Any other
                                            // field of an item is ignored.
                                            for (Map.Entry<String, Object> entry3 : indexItem.entrySet()) {
                                                String k3 = entry3.getKey();
                                                if (k3.equals("status")) {
                                                    statuses.add((String) entry3.getValue());
                                                } else if (k3.equals("level")) {
                                                    levels.add((String) entry3.getValue());
                                                }
                                            }
                                            // This loop runs inside the item loop, so it rewrites
                                            // the views after each item. The statuses.size() guard
                                            // limits it to items gathered so far, and the final
                                            // pass leaves view m with item m. With eight items
                                            // only views 0 to 5 are written; with three, views 3
                                            // to 5 keep their old text.
                                            for (int m = 0; m < 6; m++) {
                                                if (m < lifeIndexViews.size() && m < statuses.size()) {
                                                    lifeIndexViews.get(m).setText(statuses.get(m) + "(" + levels.get(m) + ")");
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    /**
     * Fetches air quality, shows the AQI in the view for its band, and writes each pollutant
     * reading in a colour picked by its own cut-off.
     */
    public final void loadAirQuality(String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        ApiClient.getInstance().postFormWithAppCode("whapi/json/alicityweather/aqi", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                airQuality = new Gson().fromJson(response, ZlBean.class);
                // An error answer has no data, and a page already left has no activity for the
                // colours, so neither updates the views.
                if (airQuality.getCode() != 0 || getActivity() == null) {
                    return;
                }
                // Fixed indexes 0 to 5 are used below, relying on initView having put six views in
                // each list.
                ZlBean.DataBean.AqiBean aqi = airQuality.getData().getAqi();

                // 隐藏所有空气质量等级
                for (int i = 0; i < lifeInfoViews.size(); i++) {
                    lifeInfoViews.get(i).setVisibility(View.GONE);
                }

                // 显示对应等级的空气质量
                if (aqi.getValue() > 0 && aqi.getValue() <= 50) {
                    lifeInfoViews.get(0).setText(aqi.getValue() + "");
                    lifeInfoViews.get(0).setVisibility(View.VISIBLE);
                } else if (aqi.getValue() > 50 && aqi.getValue() <= 100) {
                    lifeInfoViews.get(1).setText(aqi.getValue() + "");
                    lifeInfoViews.get(1).setVisibility(View.VISIBLE);
                } else if (aqi.getValue() > 100 && aqi.getValue() <= 150) {
                    lifeInfoViews.get(2).setText(aqi.getValue() + "");
                    lifeInfoViews.get(2).setVisibility(View.VISIBLE);
                } else if (aqi.getValue() > 150 && aqi.getValue() <= 200) {
                    lifeInfoViews.get(3).setText(aqi.getValue() + "");
                    lifeInfoViews.get(3).setVisibility(View.VISIBLE);
                } else if (aqi.getValue() > 200 && aqi.getValue() <= 300) {
                    lifeInfoViews.get(4).setText(aqi.getValue() + "");
                    lifeInfoViews.get(4).setVisibility(View.VISIBLE);
                } else if (aqi.getValue() > 300) {
                    lifeInfoViews.get(5).setText(aqi.getValue() + "");
                    lifeInfoViews.get(5).setVisibility(View.VISIBLE);
                }

                // A pollutant is shown only when its string is non-empty; an empty one keeps the
                // earlier text and colour. The text takes color_91e2c0 below the cut-off and
                // color_f54444 at or above it, e.g. PM2.5 "74.9" gets the first and "75" the
                // second.
                if (!TextUtils.isEmpty(aqi.getPm25C())) {
                    aqiValueViews.get(0).setText(aqi.getPm25C());
                    if (Float.parseFloat(aqi.getPm25C()) < 75) {
                        aqiValueViews.get(0).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(0).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }
                }
                // The cut-offs differ by pollutant: 150 for PM10 and SO2, 80 for NO2, 50 for CO
                // and 160 for O3.
                if (!TextUtils.isEmpty(aqi.getPm10C())) {
                    aqiValueViews.get(1).setText(aqi.getPm10C());
                    if (Float.parseFloat(aqi.getPm10C()) < 150) {
                        aqiValueViews.get(1).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(1).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }
                }
                if (!TextUtils.isEmpty(aqi.getSo2C())) {
                    aqiValueViews.get(2).setText(aqi.getSo2C());
                    if (Float.parseFloat(aqi.getSo2C()) < 150) {
                        aqiValueViews.get(2).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(2).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }
                }
                if (!TextUtils.isEmpty(aqi.getNo2C())) {
                    aqiValueViews.get(3).setText(aqi.getNo2C());
                    if (Float.parseFloat(aqi.getNo2C()) < 80) {
                        aqiValueViews.get(3).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(3).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }
                }
                if (!TextUtils.isEmpty(aqi.getCoC())) {
                    aqiValueViews.get(4).setText(aqi.getCoC());
                    if (Float.parseFloat(aqi.getCoC()) < 50) {
                        aqiValueViews.get(4).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(4).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }

                }
                if (!TextUtils.isEmpty(aqi.getO3C())) {
                    aqiValueViews.get(5).setText(aqi.getO3C());
                    if (Float.parseFloat(aqi.getO3C()) < 160) {
                        aqiValueViews.get(5).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_91e2c0));
                    } else {
                        aqiValueViews.get(5).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f54444));
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Precondition: both lists hold at least seven values, since indexes 0 to 6 are read without
     * checks; extra values are ignored. Each day becomes an Entry whose x is its day index, so
     * high and low for the same day share an x position.
     */
    public final void drawTemperatureChart(List<Float> highTemps, List<Float> lowTemps) {
        // 1. 准备数据点
        List<Entry> highEntries = new ArrayList<>();
        List<Entry> lowEntries = new ArrayList<>();

        for (int i = 0; i < 7; i++) {

            // highEntries is the daytime high line and lowEntries the nighttime low line. Both are
            // drawn on one chart with the same style.
            highEntries.add(new Entry(i, highTemps.get(i)));

            lowEntries.add(new Entry(i, lowTemps.get(i)));
        }

        // 2. 创建数据集
        LineDataSet highSet = new LineDataSet(highEntries, "");
        LineDataSet lowSet = new LineDataSet(lowEntries, "");
        styleDataSet(highSet, true);
        styleDataSet(lowSet, false);
        // 3. 配置图表数据
        LineData lineData = new LineData(highSet, lowSet);
        lineChart.setData(lineData);

        styleChart(lineChart);

        lineChart.invalidate(); // 刷新图表

    }

    /**
     * Turns the chart into a bare plot. Lines, grid and labels are off on the x and left axes, the
     * right axis, description and legend are disabled, and only the two lines with their value
     * text remain. With touch disabled the chart cannot be panned, zoomed or tapped.
     */
    public final void styleChart(LineChart chart) {
        AxisBase xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        AxisBase leftAxis = chart.getAxisLeft();
        // 隐藏所有轴相关视图
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        chart.getAxisRight().setEnabled(false);
        // 2. 隐藏所有描述和图例
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        // 3. 关闭所有交互
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false); // 不显示网格背景

        // Extra offsets pad the drawing area on the left, right and bottom, keeping the edge
        // points and their values away from the chart's border.
        chart.setExtraOffsets(30f, 0f, 30f, 30f); // 左、上、右、下
    }

    /**
     * Gives a set a 1-wide straight line, ringed circles with outer radius 6 and a white hole of
     * radius 4 in the line colour, and value text at size 12 in a second colour. Both sets get the
     * same values here.
     */
    public final void styleDataSet(LineDataSet dataSet, boolean isMorning) {
        int color = Color.parseColor("#65A0F7");

        dataSet.setColor(color);  // 线颜色
        dataSet.setLineWidth(1f);  // 线宽

        // 设置圆点的边框色
        dataSet.setCircleColor(color);
        dataSet.setCircleHoleColor(Color.WHITE); // 圆内填充白色

        dataSet.setDrawCircleHole(true);

        // 4. 视觉样式
        dataSet.setCircleRadius(6f);
        dataSet.setCircleHoleRadius(4f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);

        // 数值文本的显示、颜色与字号
        dataSet.setDrawValues(true);
        dataSet.setValueTextColor(Color.parseColor("#EF8F1D"));
        dataSet.setValueTextSize(12f);

        // 数值只显示整数部分
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
    }

    /**
     * The body is empty, so any click routed to this listener does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
