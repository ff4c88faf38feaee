/*
 * Renders a Spring MVC model as a JSON response body with fastjson. renderMergedOutputModel
 * filters the model, serializes it with the configured features and charset, and writes the bytes
 * either straight to the response or through a temporary buffer that AbstractView then copies out.
 * prepareResponse sets the content type and encoding and, by default, headers that prevent
 * caching. includedKeys and unwrapSingleValue decide which model entries appear and whether a lone
 * value is written without its surrounding map.
 */
package app.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.view.AbstractView;

public class FastJsonView extends AbstractView {
    public static final String CONTENT_TYPE = "application/json";
    public final static Charset UTF8 = Charset.forName("UTF-8");

    public Charset charset = UTF8;

    public SerializerFeature[] features = new SerializerFeature[0];

    /**
     * Keys to keep from the model. Null or empty means every key is kept.
     */
    public Set<String> includedKeys;

    /**
     * On by default, so responses carry no-cache headers unless this is turned off.
     */
    public boolean disableCache = true;
    /**
     * When true, the body is built in a buffer and passed to writeToResponse, which sets the
     * content length before copying it.
     */
    public boolean useTemporaryStream = false;

    /**
     * When true and exactly one entry survives filtering, that entry's value is written instead of
     * a map.
     */
    public boolean unwrapSingleValue = false;

    public FastJsonView() {
        setContentType(CONTENT_TYPE);
        // Path variables are kept out of the model, so they do not appear in the JSON output.
        setExposePathVariables(false);
    }

    /**
     * Return the {@link Charset}.
     */
    public Charset getCharset() {
        return charset;
    }

    /**
     * Set the {@link Charset}.
     *
     * @param charset
     */
    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * Return the  {@link SerializerFeature} array
     */
    public SerializerFeature[] getFeatures() {
        return this.features;
    }

    /**
     * @deprecated use {@link #setFeatures(SerializerFeature...)}
     */
    @Deprecated
    public void setSerializerFeatures(SerializerFeature... features) {
        setFeatures(features);
    }

    /**
     * Set the {@link SerializerFeature}s
     *
     * @param features
     */
    public void setFeatures(SerializerFeature... features) {
        this.features = features;
    }

    public void setIncludedKeys(Set<String> includedKeys) {
        this.includedKeys = includedKeys;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setUseTemporaryStream(boolean useTemporaryStream) {
        this.useTemporaryStream = useTemporaryStream;
    }

    public boolean isUnwrapSingleValue() {
        return unwrapSingleValue;
    }

    public void setUnwrapSingleValue(boolean unwrapSingleValue) {
        this.unwrapSingleValue = unwrapSingleValue;
    }

    public Object filterModel(Map<String, Object> model) {
        Map<String, Object> result = new HashMap<>(model.size());
        Set<String> includes = !CollectionUtils.isEmpty(includedKeys) ? includedKeys : model.keySet();
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            // BindingResult values are always dropped, even when their key is listed in
            // includedKeys.
            if (!(entry.getValue() instanceof BindingResult) && includes.contains(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // Example: a model with user=u and a BindingResult entry filters to {user=u}; with
        // unwrapSingleValue set, the JSON written is u itself, not an object with a user field.
        if (unwrapSingleValue && result.size() == 1) {
            // The loop returns on its first pass; it only reads the single entry.
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                return entry.getValue();
            }
        }
        return result;
    }

    /**
     * AbstractView.render calls this before renderMergedOutputModel, so the headers are set before
     * any body bytes are written.
     */
    public void prepareResponse(HttpServletRequest request, HttpServletResponse response) {
        setResponseContentType(request, response);
        // The response encoding follows charset, the one the body is encoded in.
        response.setCharacterEncoding(charset.name());
        if (disableCache) {
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache, no-store, max-age=0");
            // An Expires time of 1 ms past the epoch marks the response as already expired.
            response.addDateHeader("Expires", 1L);
        }
    }

    @Override
    public void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Object value = filterModel(model);
        String text = JSON.toJSONString(value, features);
        byte[] bytes = text.getBytes(charset);

        // A temporary stream is a ByteArrayOutputStream from AbstractView, which is why the cast
        // below holds.
        OutputStream out = useTemporaryStream ? createTemporaryOutputStream() : response.getOutputStream();

        out.write(bytes);

        if (useTemporaryStream) {
            // writeToResponse copies the buffered bytes to the response and sets their length.
            writeToResponse(response, (ByteArrayOutputStream) out);
        }
    }
}
