/*
 * Implements the chunk function, which splits a JSON array given as text in args[0] into groups of
 * args[1] items, each wrapped as an object under "$chunk". For example, five objects with size 2
 * give three wrappers holding 2, 2 and 1 items.
 */
package app.expression;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 分组 json array,$chunk函数
*
*/
public class ChunkFunction implements JsonFunction {
    @Override
    public Object apply(JSONObject json, Object[] args) {
        // Any argument count other than two gives null rather than an empty array.
        if (args == null || args.length != 2) return null;
        String txt = String.valueOf(args[0]);
        JSONArray out = new JSONArray();
        try {
            // args[0] must be JSON array text; a parse failure, a non-numeric size or a size below
            // 1 leaves out empty.
            JSONArray array = new JSONArray(txt);
            int size = Integer.parseInt(String.valueOf(args[1]));
            for (int i = 0; size > 0 && i < array.length(); i += size) {
                JSONObject chunk = new JSONObject();
                JSONArray sub = new JSONArray();
                for (int offset = 0; offset < size; offset++) {
                    int index = i + offset;
                    if (index >= array.length()) {
                        break;
                    }
                    // optJSONObject yields null for an element that is not a JSON object, so only
                    // object elements keep their value.
                    sub.put(array.optJSONObject(index));
                }
                chunk.put("$chunk", sub);
                out.put(chunk);
            }
        } catch (Throwable ex) {
        }
        return out;
    }
}
