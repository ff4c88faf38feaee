package app.expression;

import android.text.TextUtils;

import org.json.JSONObject;

public class TranslateFunction implements JsonFunction {
    @Override
    public Object apply(JSONObject json, Object[] args) {
        // 针对i18n的处理
        if (args == null || args.length != 3) return null;
        // Args are key, language and default; any missing level returns the default.
        String d = String.valueOf(args[2]);
        String lang = String.valueOf(args[1]);
        String src = String.valueOf(args[0]);
        if (TextUtils.isEmpty(src)) return d;
        if (json == null) return d;
        // Looks up json.i18n[lang][src]. When called through FunctionRegistry, json is null, so
        // the default comes back.
        JSONObject object = json.optJSONObject("i18n");
        if (object == null) return d;
        JSONObject langOfObj = object.optJSONObject(lang);
        if (langOfObj == null) return d;
        String v = langOfObj.optString(src);
        if (TextUtils.isEmpty(v)) return d;
        return v;
    }
}
