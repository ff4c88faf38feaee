/*
 * Gson model of a 24-hour forecast response: a status code, then data holding the city name and a
 * list of hourly entries. Each entry keeps its condition text and id, a date string, the hour and
 * an integer temperature. Humidity, felt temperature, wind direction and wind level arrive as
 * strings, so any numeric use needs parsing.
 */
package com.zy.tianqi.bean;

import java.util.List;

/**
 * 24 小时预报（forecast24hours 接口）。
 */
public class Hours24Bean {
    public int code;
    public DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        public CityBean city;
        /**
         * This is null when the response has no hourly field, since Gson leaves fields it does not
         * find unset.
         */
        public List<HourlyBean> hourly;

        public CityBean getCity() { return city; }
        public List<HourlyBean> getHourly() { return hourly; }

        public static class CityBean {
            public String name;

            public String getName() { return name; }
        }

        public static class HourlyBean {
            public String condition;
            public int conditionId;
            public String date;
            public int hour;
            public String humidity;
            public String realFeel;
            public int temp;
            public String windDir;
            public String windlevel;

            public String getCondition() { return condition; }
            public int getConditionId() { return conditionId; }
            public String getDate() { return date; }
            public int getHour() { return hour; }
            public String getHumidity() { return humidity; }
            public String getRealFeel() { return realFeel; }
            public int getTemp() { return temp; }
            public String getWindDir() { return windDir; }
            public String getWindlevel() { return windlevel; }
        }
    }
}
