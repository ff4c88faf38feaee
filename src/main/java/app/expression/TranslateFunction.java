/*
 * Implements translate, whose arguments are the key, the language and the default. It returns the
 * translated string, or the default's string form when any lookup step fails.
 */
package app.expression;

import android.text.TextUtils;

import org.json.JSONObject;

public class TranslateFunction implements JsonFunction {
    @Override
    public Object apply(JSONObject json, Object[] args) {
        // 针对i18n的处理
        if (args == null || args.length != 3) return null;
        String defaultValue = String.valueOf(args[2]);
        String lang = String.valueOf(args[1]);
        String key = String.valueOf(args[0]);
        // A null key arrives as the text "null", which is not empty and so is looked up.
        if (TextUtils.isEmpty(key)) return defaultValue;
        if (json == null) return defaultValue;
        // Looks up json.i18n[lang][key]. When called through FunctionRegistry, json is null, so
        // the default comes back.
        JSONObject i18n = json.optJSONObject("i18n");
        if (i18n == null) return defaultValue;
        JSONObject translations = i18n.optJSONObject(lang);
        if (translations == null) return defaultValue;
        String translation = translations.optString(key);
        // An empty translation counts as missing.
        if (TextUtils.isEmpty(translation)) return defaultValue;
        return translation;
    }
}
