/*
 * Contract for expression functions: apply receives a JSON context object and the call's
 * arguments, and may return any result.
 */
package app.expression;

import org.json.JSONObject;

public interface JsonFunction {
    Object apply(JSONObject json, Object[] args);
}
