/*
 * Gson model of a current-conditions response, nested as data to city and data to condition,
 * holding a city id, a secondary name, a condition text and an integer temperature.
 */
package com.zy.tianqi.bean;

/**
 * 实况天气（condition 接口）。show 为城市列表的编辑状态，不来自接口。
 */
public class CityInfoBean {
    public DataBean data;
    /**
     * Because the field is transient, Gson neither reads nor writes show, so it is false after
     * every parse.
     */
    public transient boolean show;

    public DataBean getData() { return data; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }

    public static class DataBean {
        public CityBean city;
        public ConditionBean condition;

        public CityBean getCity() { return city; }
        public ConditionBean getCondition() { return condition; }

        /**
         * This nested CityBean has an integer cityId, unlike com.zy.tianqi.bean.CityBean, whose
         * cityId is a String.
         */
        public static class CityBean {
            public int cityId;
            public String secondaryname;

            public int getCityId() { return cityId; }
            public String getSecondaryname() { return secondaryname; }
        }

        public static class ConditionBean {
            public String condition;
            public int temp;

            public String getCondition() { return condition; }
            public int getTemp() { return temp; }
        }
    }
}
