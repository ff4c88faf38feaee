/*
 * Runs FastJsonHttpMessageConverter and FastJsonView against Spring's mock HTTP messages. The
 * converter must read and write a User body in UTF-8 and in a charset set on it, accept JSON media
 * types, and refuse text/plain for writing. The view is checked for key filtering, single-value
 * unwrapping, no-cache headers, and buffered output that sets the content length.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.http.MockHttpInputMessage;
import org.springframework.mock.http.MockHttpOutputMessage;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.validation.BeanPropertyBindingResult;

public class FastJsonWebTest {
    /**
     * Public fields let fastjson bind the body without setters.
     */
    public static class User {
        public String name;
        public int age;
    }

    private static User user() {
        User u = new User();
        u.name = "李";
        u.age = 3;
        return u;
    }

    private static Map<String, Object> model() {
        Map<String, Object> model = new HashMap<>();
        model.put("user", user());
        model.put("n", 1);
        // A BindingResult in the model; the last test expects it left out of the rendered JSON.
        model.put("errors", new BeanPropertyBindingResult(user(), "user"));
        return model;
    }

    @Test
    public void converterReadsAndWritesJsonBodies() throws Exception {
        FastJsonHttpMessageConverter converter = new FastJsonHttpMessageConverter();
        User read = (User) converter.read(User.class, new MockHttpInputMessage("{\"name\":\"李\",\"age\":3}".getBytes("UTF-8")));
        assertEquals("李", read.name);
        assertEquals(3, read.age);
        MockHttpOutputMessage out = new MockHttpOutputMessage();
        converter.write(read, MediaType.APPLICATION_JSON, out);
        // Keys come out alphabetically (age before name), not in field declaration order.
        assertEquals("{\"age\":3,\"name\":\"李\"}", out.getBodyAsString(Charset.forName("UTF-8")));
        assertTrue(out.getHeaders().getContentType().isCompatibleWith(MediaType.APPLICATION_JSON));
    }

    @Test
    public void converterTakesJsonMediaTypesAndItsOwnCharset() throws Exception {
        FastJsonHttpMessageConverter converter = new FastJsonHttpMessageConverter();
        // application/problem+json counts as JSON and is readable; text/plain is refused for
        // writing.
        assertTrue(converter.canRead(Object.class, MediaType.parseMediaType("application/problem+json")));
        assertFalse(converter.canWrite(Object.class, MediaType.TEXT_PLAIN));
        Charset gbk = Charset.forName("GBK");
        converter.setCharset(gbk);
        // The GBK-encoded bytes decode to the right text only if read uses the configured charset
        // instead of UTF-8.
        User read = (User) converter.read(User.class, new MockHttpInputMessage("{\"name\":\"李\"}".getBytes(gbk)));
        assertEquals("李", read.name);
        MockHttpOutputMessage out = new MockHttpOutputMessage();
        // A bare String is written as a quoted JSON string literal, in the configured charset.
        converter.write("李", MediaType.APPLICATION_JSON, out);
        assertEquals("\"李\"", out.getBodyAsString(gbk));
    }

    @Test
    public void viewRendersFilteredUnwrappedModelWithNoCacheHeaders() throws Exception {
        FastJsonView view = new FastJsonView();
        // Only the user entry survives the filter, and unwrapping writes that single value itself
        // rather than an object keyed by user.
        view.setIncludedKeys(Collections.singleton("user"));
        view.setUnwrapSingleValue(true);
        MockHttpServletResponse response = new MockHttpServletResponse();
        view.render(model(), new MockHttpServletRequest(), response);
        assertEquals("{\"age\":3,\"name\":\"李\"}", response.getContentAsString());
        assertTrue(response.getContentType().startsWith("application/json"));
        assertEquals("no-cache", response.getHeader("Pragma"));
        assertEquals("no-cache, no-store, max-age=0", response.getHeader("Cache-Control"));
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", response.getHeader("Expires"));
    }

    @Test
    public void viewKeepsMapWithoutBindingResultsAndCanBufferWithCacheAllowed() throws Exception {
        FastJsonView view = new FastJsonView();
        view.setDisableCache(false);
        // Buffering in a temporary stream lets the view set the content length, which must equal
        // the body's UTF-8 byte count.
        view.setUseTemporaryStream(true);
        MockHttpServletResponse response = new MockHttpServletResponse();
        view.render(model(), new MockHttpServletRequest(), response);
        String body = response.getContentAsString();
        // Compared as parsed objects because the model is a HashMap with no fixed key order; the
        // errors entry is absent even though no keys were filtered.
        assertEquals(JSON.parseObject("{\"n\":1,\"user\":{\"age\":3,\"name\":\"李\"}}"), JSON.parseObject(body));
        assertEquals(body.getBytes("UTF-8").length, response.getContentLength());
        assertNull(response.getHeader("Pragma"));
    }
}
