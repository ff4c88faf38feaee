/*
 * Plain serializable holder that Gson fills by public field name; the getters return the fields as
 * they are, with no defaults or checks.
 */
package com.zy.tianqi.bean;

import java.io.Serializable;

/**
 * 城市列表项（assets/city.json 与已保存城市），letter 为拼音首字母。
 */
public class CityBean implements Serializable {
    public String cityId;
    public String cityName;
    public String letter;

    public String getCityId() { return cityId; }
    public String getCityName() { return cityName; }
    public String getLetter() { return letter; }
}
