/*
 * Implements modArray, which takes the element of the JSONArray in args[0] at the Integer index
 * args[1], wrapped around the array length.
 */
package app.expression;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModArrayFunction implements JsonFunction {
    @Override
    public Object apply(JSONObject json, Object[] args) {
        if (args == null || args.length < 2) return null;
        Object first = args[0];
        Object secondIndex = args[1];
        if (first instanceof JSONArray && secondIndex instanceof Integer) {
            JSONArray arr = (JSONArray) first;
            if (arr.length() <= 0) return null;
            // Java's % keeps the sign: index 7 on length 3 gives element 1, while -1 stays -1 and
            // opt returns null.
            return arr.opt((Integer) secondIndex % arr.length());
        }
        return null;
    }
}
