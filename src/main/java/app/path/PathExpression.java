/*
 * Parses a placeholder expression once into either a chain of path steps or a function name with
 * arguments, then evaluates it against any JSONObject as often as needed. parse drives the private
 * Reader cursor and turns any error, including exceptions from substring or number parsing, into
 * null. evaluate walks the steps through nested objects and arrays, or resolves path arguments
 * against the same data and packs them into a FunctionCall for the caller to run.
 */
package app.path;

import app.node.FunctionCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 占位符里的表达式：路径 a.b[0].c，或函数调用 name(arg, ...)。
 * 函数参数可以是 '字符串'、"字符串"、整数、小数或路径，路径参数在求值时取数据中的值。
 */
public class PathExpression {
    /**
     * 函数名，路径表达式为 null
     */
    public final String functionName;
    /**
     * 路径的各级：String 为键，Integer 为数组下标
     */
    public final List<Object> steps;
    /**
     * 函数参数：字面量，或按数据求值的 PathExpression
     */
    public final List<Object> args;

    public PathExpression(String functionName, List<Object> steps, List<Object> args) {
        this.functionName = functionName;
        this.steps = steps;
        this.args = args;
    }

    /**
     * 语法错误返回 null。
     */
    public static PathExpression parse(String expression) {
        if (expression == null) return null;
        Reader reader = new Reader(expression);
        try {
            PathExpression parsed;
            String name = reader.key();
            if (reader.eat('(')) {
                List<Object> args = new ArrayList<>();
                if (!reader.eat(')')) {
                    do {
                        args.add(reader.arg());
                    } while (reader.eat(','));
                    // Nested calls are rejected: in "f(g(x))" the argument reads the path g, then
                    // '(' is neither ',' nor ')' and parse returns null.
                    if (!reader.eat(')')) return null;
                }
                parsed = new PathExpression(name, null, args);
            } else {
                parsed = new PathExpression(null, reader.steps(name), null);
            }
            reader.skipSpaces();
            // Text left over after the expression makes it invalid, so "a.b c" returns null rather
            // than the path a.b.
            return reader.pos == reader.text.length() ? parsed : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * 路径返回取到的值，取不到为 null；函数调用返回参数已求值的 FunctionCall。
     */
    public Object evaluate(JSONObject json) {
        if (functionName != null) {
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                Object arg = args.get(i);
                values[i] = arg instanceof PathExpression ? ((PathExpression) arg).evaluate(json) : arg;
            }
            return new FunctionCall(functionName, values);
        }
        Object current = json;
        for (Object step : steps) {
            // Each step must match the current value's type, so a key on an array or an index on
            // an object ends the walk with null; opt gives null for a missing key or an
            // out-of-range index, and the next step then fails this check.
            if (step instanceof Integer && current instanceof JSONArray) {
                current = ((JSONArray) current).opt((Integer) step);
            } else if (step instanceof String && current instanceof JSONObject) {
                current = ((JSONObject) current).opt((String) step);
            } else {
                return null;
            }
        }
        return current;
    }

    private static class Reader {
        final String text;
        int pos;

        Reader(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        boolean eat(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        /**
         * A key runs until whitespace or one of . [ ] ( ) , ' " and must be at least one character
         * long, otherwise parse fails.
         */
        String key() {
            skipSpaces();
            int start = pos;
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))
                    && ".[](),'\"".indexOf(text.charAt(pos)) < 0) pos++;
            if (pos == start) throw new IllegalArgumentException("Missing key at " + start);
            return text.substring(start, pos);
        }

        List<Object> steps(String first) {
            List<Object> steps = new ArrayList<>();
            steps.add(first);
            while (true) {
                if (eat('.')) {
                    steps.add(key());
                } else if (eat('[')) {
                    // The index is the trimmed text up to the next ']', so "[ 2 ]" gives 2; a
                    // missing ']' makes substring throw and parse return null.
                    int end = text.indexOf(']', pos);
                    steps.add(Integer.parseInt(text.substring(pos, end).trim()));
                    pos = end + 1;
                } else {
                    return steps;
                }
            }
        }

        Object arg() {
            skipSpaces();
            char c = text.charAt(pos);
            if (c == '\'' || c == '"') {
                // Quoted literals have no escapes: the first matching quote ends the literal, and
                // an unclosed quote makes substring throw so parse returns null.
                int end = text.indexOf(c, pos + 1);
                String literal = text.substring(pos + 1, end);
                pos = end + 1;
                return literal;
            }
            if (c == '-' || Character.isDigit(c)) {
                int start = pos;
                while (pos < text.length() && "-.0123456789".indexOf(text.charAt(pos)) >= 0) pos++;
                String number = text.substring(start, pos);
                // Text containing '.' becomes a Double and anything else an Integer: "3" gives 3,
                // "-1.5" gives -1.5, and malformed text such as "1-2" throws, so parse returns
                // null.
                return number.contains(".") ? (Object) Double.valueOf(number) : Integer.valueOf(number);
            }
            return new PathExpression(null, steps(key()), null);
        }
    }
}
