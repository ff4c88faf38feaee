/*
 * Wraps SharedPreferences from the application context. The generic get and put methods take a
 * preferences file name, and the "User" variants fix it to "USER". Each put opens an editor and
 * calls commit, which writes synchronously on the calling thread. City lists are stored as one
 * JSON string via Gson and read back as List<CityBean>.
 */
package app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.tianqi.base.BaseApplication;
import com.zy.tianqi.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class PrefsHelper {
    public static PrefsHelper instance;
    public static final String DEFAULT_PREFS_NAME = "USER";
    /**
     * Never assigned here, so it stays 0, which equals Context.MODE_PRIVATE.
     */
    public static int openMode;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public final SharedPreferences getPrefs(String name) {
        // Requires BaseApplication.appContext to be set before any read or write.
        return BaseApplication.appContext.getSharedPreferences(name, openMode);
    }

    public String getUserString(String key) {
        return getString(DEFAULT_PREFS_NAME, key, "");
    }

    public String getUserStringOrDefault(String key, String defaultValue) {
        return getString(DEFAULT_PREFS_NAME, key, defaultValue);
    }

    public void putUserFloat(String key, float value) {
        putFloat(DEFAULT_PREFS_NAME, key, value);
    }
    public void putUserInt(String key, int value) {
        putInt(DEFAULT_PREFS_NAME, key, value);
    }

    public int getUserInt(String key, int defaultValue) {
        return getInt(DEFAULT_PREFS_NAME, key, defaultValue);
    }

    public Long getUserLong(String key, long defaultValue) {
        return getLong(DEFAULT_PREFS_NAME, key, defaultValue);
    }

    public float getUserFloat(String key, float defaultValue) {
        return getFloat(DEFAULT_PREFS_NAME, key, defaultValue);
    }

    public void putUserLong(String key, long value) {
        putLong(DEFAULT_PREFS_NAME, key, value);
    }

    public void putUserString(String key, String value) {
        putString(DEFAULT_PREFS_NAME, key, value);
    }

    public void putValue(String key, Object value) {
        // Only String and Integer values are stored; any other type, and null, is ignored without
        // notice.
        if (value instanceof String) {
            putUserString(key, (String) value);
        } else if (value instanceof Integer) {
            putUserInt(key, (Integer) value);
        }
    }

    public void putString(String name, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(name).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void putFloat(String name, String key, float value) {
        SharedPreferences.Editor edit = getPrefs(name).edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    public void putInt(String name, String key, int value) {
        SharedPreferences.Editor edit = getPrefs(name).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void putLong(String name, String key, long value) {
        SharedPreferences.Editor edit = getPrefs(name).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public String getString(String name, String key, String defaultValue) {
        return getPrefs(name).getString(key, defaultValue);
    }

    public float getFloat(String name, String key, float defaultValue) {
        return getPrefs(name).getFloat(key, defaultValue);
    }

    public int getInt(String name, String key, int defaultValue) {
        return getPrefs(name).getInt(key, defaultValue);
    }

    public Long getLong(String name, String key, long defaultValue) {
        return getPrefs(name).getLong(key, defaultValue);
    }

    public void putCityList(String key, List<CityBean> cityBeans) {
        Gson gson = new Gson();
        SharedPreferences.Editor edit = getPrefs(DEFAULT_PREFS_NAME).edit();
        // Replaces whatever JSON was stored under the key with the whole list.
        edit.putString(key, gson.toJson(cityBeans));
        edit.commit();
    }

    public List<CityBean> getCityList(String key) {
        // A missing key yields a new empty ArrayList, which callers such as CityUtils can append
        // to and save back.
        String json = getPrefs(DEFAULT_PREFS_NAME).getString(key, null);
        return json == null ? new ArrayList<>() : new Gson().fromJson(json, new TypeToken<List<CityBean>>() {
        }.getType());
    }
}
