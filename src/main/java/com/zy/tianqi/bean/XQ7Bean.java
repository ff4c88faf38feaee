/*
 * Gson model of a daily forecast response: a status code and data holding a list of days, each
 * with day and night condition texts, condition ids and integer temperatures.
 */
package com.zy.tianqi.bean;

import java.util.List;

/**
 * 15 天预报（forecast15days 接口），页面取前 7 天。
 */
public class XQ7Bean {
    public int code;
    public DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * The list holds every day the response sends, and nothing here cuts it to seven; callers
         * taking seven days should check for null and size first.
         */
        public List<ForecastBean> forecast;

        public List<ForecastBean> getForecast() { return forecast; }

        public static class ForecastBean {
            public String conditionDay;
            public int conditionIdDay;
            public String conditionNight;
            public int conditionIdNight;
            public int tempDay;
            public int tempNight;

            public String getConditionDay() { return conditionDay; }
            public int getConditionIdDay() { return conditionIdDay; }
            public String getConditionNight() { return conditionNight; }
            public int getConditionIdNight() { return conditionIdNight; }
            public int getTempDay() { return tempDay; }
            public int getTempNight() { return tempNight; }
        }
    }
}
