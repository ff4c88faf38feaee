package app.expression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.node.FunctionCall;
import app.path.PathExpression;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateResolverTest {
    private final JSONObject json;

    public TemplateResolverTest() throws Exception {
        json = new JSONObject("{\"user\":{\"name\":\"Li\",\"age\":\"30\",\"tags\":[\"a\",\"b\",\"c\"],"
                + "\"list\":[{\"x\":1},{\"x\":2},{\"x\":3}]}}");
    }

    private String resolve(String placeholder) {
        return (String) new TemplateResolver().resolve(placeholder).evaluate(json);
    }

    @Test
    public void resolvesPathsAndFunctions() {
        assertEquals("b", resolve("user.tags[1]"));
        assertEquals("a", resolve("modArray(user.tags, 3)"));
        assertEquals("Li", resolve("find('{\"n\":{\"v\":\"Li\"}}', 'n.v', 'none')"));
        assertEquals("[{\"$chunk\":[{\"x\":1},{\"x\":2}]},{\"$chunk\":[{\"x\":3}]}]", resolve("chunk(user.list, 2)"));
        assertEquals("[]", resolve("chunk(user.list, 0)"));
        assertEquals("true", resolve("exist(user.name)"));
        assertEquals("false", resolve("exist(user.nick)"));
        // 经 FunctionRegistry 调用时没有数据，translate 给默认值
        assertEquals("hi", resolve("translate('k', 'en', 'hi')"));
        assertEquals("true", resolve("isDigit(user.age)"));
    }

    @Test
    public void unparseableRendersRawAndMissingRendersNull() {
        for (String bad : new String[]{"", "a..b", "a[", "a[x]", "f('x'", "f(a b)", "a b"}) {
            assertNull(bad, PathExpression.parse(bad));
        }
        assertEquals("f('x'", resolve("f('x'"));
        assertEquals("null", resolve("user.nick"));
        assertEquals("null", resolve("nope(1)"));
    }

    @Test
    public void argsAreLiteralsOrPathValues() {
        FunctionCall call = (FunctionCall) PathExpression
                .parse(" f('a, b', \"c\", -3, 2.5, user.tags[0], user.name[0]) ").evaluate(json);
        assertEquals("f", call.getName());
        assertArrayEquals(new Object[]{"a, b", "c", -3, 2.5, "a", null}, call.getArgs());
    }
}
