/*
 * A single shared instance wraps the kv_store preferences file with typed getters and setters;
 * getString without a default returns an empty string for a missing key.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldelor.admodule.oututils.AppContext;

/**
 * SharedPreferences 键值存储，每次读写都取当前 Application 的 "kv_store" 文件。
 */
public class KvStore {
    public static final String NAME = "kv_store";
    public static final KvStore instance = new KvStore();

    public static KvStore getInstance() {
        return instance;
    }

    public SharedPreferences prefs() {
        // The preferences are fetched on every call rather than cached, so AppContext must hold a
        // context before the first read or write.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but a failed disk write is not reported.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
