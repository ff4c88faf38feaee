package app.expression;

import android.text.TextUtils;

import app.node.FunctionCall;

public class FunctionRegistry {
    public static Object evaluate(FunctionCall funcExpression) {
        if (funcExpression == null) return null;
        String name = funcExpression.getName();
        JsonFunction f = getFunction(name);
        if (f == null) return null;
        // Every function gets a null json here, so those that read it fall back.
        return f.apply(null, funcExpression.getArgs());
    }

    /**
     * Returns a new instance on each call; empty or unknown names give null, which evaluate passes
     * on.
     */
    public static JsonFunction getFunction(String name) {
        if (TextUtils.isEmpty(name)) return null;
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
