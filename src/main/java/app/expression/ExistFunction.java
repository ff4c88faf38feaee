/*
 * The exist function: true only when the first argument is present and not a JSON null; any later
 * arguments are ignored.
 */
package app.expression;

import org.json.JSONObject;

/**
 * 判断参数的值是否存在，$exist函数
 */
public class ExistFunction implements JsonFunction {
    @Override
    public Object apply(JSONObject json, Object[] args) {
        if (args == null || args.length <= 0) return false;
        // 路径取不到值时参数为 null，JSON 里的 null 是 JSONObject.NULL
        return args[0] != null && !JSONObject.NULL.equals(args[0]);
    }
}
