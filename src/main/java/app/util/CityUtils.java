/*
 * Looks up cities by name in the full list held in BaseApplication.cityList and keeps the user's
 * saved cities in PrefsHelper under the key "list" as JSON, with the current city id under
 * "cityId". Names are matched with exact, case-sensitive String.equals on getCityName.
 */
package app.util;

import com.zy.tianqi.base.BaseApplication;
import com.zy.tianqi.bean.CityBean;

import java.util.List;

public class CityUtils {
    /**
     * Returns the id of the first city whose name matches, or "2" when none does.
     */
    public static String getCityIdByName(String cityName) {
        List<CityBean> list = BaseApplication.cityList;

        for(int i = 0; i < list.size(); ++i) {
            if (list.get(i).getCityName().equals(cityName)) {
                return list.get(i).getCityId();
            }
        }

        return "2";
    }

    public static List<CityBean> addCity(String cityName) {
        List<CityBean> cityList = PrefsHelper.getInstance().getCityList("list");
        List<CityBean> list = BaseApplication.cityList;
        CityBean cityBean = null;

        // With no break, the last matching entry wins if names repeat.
        for(int i = 0; i < list.size(); ++i) {
            if (list.get(i).getCityName().equals(cityName)) {
                cityBean = list.get(i);
            }
        }

        if (cityBean != null) {
            boolean alreadySaved = false;

            for(int j = 0; j < cityList.size(); ++j) {
                if (cityList.get(j).getCityName().equals(cityBean.getCityName())) {
                    alreadySaved = true;
                }
            }

            // cityId is updated even when the city was already saved, so picking a saved city
            // still makes it the current one.
            PrefsHelper.getInstance().putUserString("cityId", "" + cityBean.getCityId());
            // The list is written back only when a city is added. An unknown name leaves both the
            // list and cityId untouched, and the same list object is returned in every case.
            if (!alreadySaved) {
                cityList.add(cityBean);
                PrefsHelper.getInstance().putCityList("list", cityList);
                return cityList;
            }
        }
        return cityList;
    }

    /**
     * Same as addCity, except that a new city is inserted at index 0 instead of being appended.
     */
    public static List<CityBean> addCityToFront(String cityName) {
        List<CityBean> cityList = PrefsHelper.getInstance().getCityList("list");
        List<CityBean> list = BaseApplication.cityList;
        CityBean cityBean = null;

        for(int i = 0; i < list.size(); ++i) {
            if (list.get(i).getCityName().equals(cityName)) {
                cityBean = list.get(i);
            }
        }

        if (cityBean != null) {
            boolean alreadySaved = false;

            for(int j = 0; j < cityList.size(); ++j) {
                if (cityList.get(j).getCityName().equals(cityBean.getCityName())) {
                    alreadySaved = true;
                }
            }
            PrefsHelper.getInstance().putUserString("cityId", "" + cityBean.getCityId());
            if (!alreadySaved) {
                cityList.add(0, cityBean);
                PrefsHelper.getInstance().putCityList("list", cityList);
                return cityList;
            }
        }

        return cityList;
    }
}
