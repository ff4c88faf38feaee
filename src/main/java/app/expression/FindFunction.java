/*
 * Implements the find function. It parses args[0] as a JSON object, evaluates the path in args[1]
 * against it with PathExpression and returns the result as a string. args[2] is returned instead
 * when that string is empty.
 */
package app.expression;

import android.text.TextUtils;

import app.path.PathExpression;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFunction implements JsonFunction {

    public String findValue(JSONObject json, Object[] args) {
        if (args == null || args.length != 3) return null;
        String txt = String.valueOf(args[0]);
        if (TextUtils.isEmpty(txt)) return null;
        try {
            JSONObject object = new JSONObject(txt);
            String path = String.valueOf(args[1]);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            Object value = PathExpression.parse(path).evaluate(object);
            if (TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(args[2]);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object apply(JSONObject json, Object[] args) {
        return findValue(json, args);
    }
}
