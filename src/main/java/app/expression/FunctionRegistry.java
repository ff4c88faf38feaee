/*
 * Maps a function name to a new JsonFunction and runs a FunctionCall with it. evaluate looks up
 * the call's name through getFunction and applies the function to the call's arguments with a null
 * JSON object, so translate called this way always returns its default.
 */
package app.expression;

import android.text.TextUtils;

import app.node.FunctionCall;

public class FunctionRegistry {
    public static Object evaluate(FunctionCall call) {
        if (call == null) return null;
        String name = call.getName();
        JsonFunction function = getFunction(name);
        if (function == null) return null;
        return function.apply(null, call.getArgs());
    }

    public static JsonFunction getFunction(String name) {
        if (TextUtils.isEmpty(name)) return null;
        // Names are case-sensitive. An unknown or empty name gives null, which evaluate returns as
        // its result.
        switch (name) {
            case "modArray":
                return new ModArrayFunction();
            case "find":
                return new FindFunction();
            case "chunk":
                return new ChunkFunction();
            case "exist":
                return new ExistFunction();
            case "translate":
                return new TranslateFunction();
            case "isDigit":
                return new IsDigitFunction();
        }
        return null;
    }
}
