/*
 * Gson model of an air-quality response: a status code and data leading to aqi, which holds the
 * overall integer index, a publish time and a pair of strings for each of PM2.5, PM10, SO2, NO2,
 * O3 and CO.
 */
package com.zy.tianqi.bean;

/**
 * 空气质量（aqi 接口）。pm25 等为分指数，pm25C 等为浓度，pubtime 为毫秒时间戳。
 */
public class ZlBean {
    public int code;
    public DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        public AqiBean aqi;

        public AqiBean getAqi() { return aqi; }

        public static class AqiBean {
            public int value;
            /**
             * A long is needed because millisecond timestamps exceed the int range.
             */
            public long pubtime;
            /**
             * All twelve pollutant values are strings, and any value missing from the response
             * stays null.
             */
            public String pm25, pm25C, pm10, pm10C, so2, so2C, no2, no2C, o3, o3C, co, coC;

            public int getValue() { return value; }
            public long getPubtime() { return pubtime; }
            public String getPm25() { return pm25; }
            public String getPm25C() { return pm25C; }
            public String getPm10() { return pm10; }
            public String getPm10C() { return pm10C; }
            public String getSo2() { return so2; }
            public String getSo2C() { return so2C; }
            public String getNo2() { return no2; }
            public String getNo2C() { return no2C; }
            public String getO3() { return o3; }
            public String getO3C() { return o3C; }
            public String getCo() { return co; }
            public String getCoC() { return coC; }
        }
    }
}
