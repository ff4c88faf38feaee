/*
 * Immutable name and argument pair that PathExpression.evaluate builds for a function-call
 * expression; the array is kept as given.
 */
package app.node;

/**
 * 表达式中的函数调用 name(args)，参数已按数据求值。
 */
public class FunctionCall {
    public final String name;
    public final Object[] args;

    public FunctionCall(String name, Object[] args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }
}
