/*
 * Turns template placeholders into segments that evaluate path expressions against JSON. resolve
 * wraps each placeholder in an ExpressionSegment, which parses it once when created and evaluates
 * it on each call. A string result passes through, a FunctionCall result is run through
 * FunctionRegistry, and anything else becomes its string form.
 */
package app.expression;

import app.node.FunctionCall;
import app.path.PathExpression;
import app.template.SegmentResolver;

import org.json.JSONObject;

public class TemplateResolver implements SegmentResolver {
    /**
     * 表达式片段
     */
    public static class ExpressionSegment implements SegmentResolver.Segment {
        public String expression;
        public PathExpression parsedExpression;

        public ExpressionSegment(String expression) {
            this.expression = expression;
            this.parsedExpression = PathExpression.parse(expression);
        }

        @Override
        public Object evaluate(JSONObject json) {
            // When parsing gives null, the raw placeholder text comes back unchanged.
            if (parsedExpression == null) return expression;
            Object result = parsedExpression.evaluate(json);
            if (result instanceof String) return result;
            if (result instanceof FunctionCall) {
                // A null result, for example from an unknown function name, comes out as the text
                // "null".
                return String.valueOf(FunctionRegistry.evaluate((FunctionCall) result));
            }
            return String.valueOf(result);
        }

        public static ExpressionSegment create(String expression) {
            return new ExpressionSegment(expression);
        }
    }

    @Override
    public SegmentResolver.Segment resolve(String placeholder) {
        return ExpressionSegment.create(placeholder);
    }
}
