package app.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

public class FastJsonHttpMessageConverter extends AbstractHttpMessageConverter<Object> {
    public final static Charset UTF8 = Charset.forName("UTF-8");

    public Charset charset = UTF8;
    public SerializerFeature[] features = new SerializerFeature[0];

    public FastJsonHttpMessageConverter() {
        // AbstractHttpMessageConverter matches the Content-Type and Accept headers of requests and
        // responses against these two types.
        super(new MediaType("application", "json", UTF8), new MediaType("application", "*+json", UTF8));
    }

    public Charset getCharset() {
        return this.charset;
    }


    public void setCharset(Charset charset) {
        this.charset = charset;
    }


    public SerializerFeature[] getFeatures() {
        return this.features;
    }


    /**
     * Calling this with no arguments sets an empty array, which applies no features.
     */
    public void setFeatures(SerializerFeature... features) {
        this.features = features;
    }

    public boolean supports(Class<?> clazz) {
        return true;
    }

    public Object readInternal(Class<? extends Object> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        InputStream in = inputMessage.getBody();

        byte[] buf = new byte[1024];
        while (true) {
            // read may return 0 before the stream ends, so only -1 stops the loop and only
            // positive lengths are copied.
            int len = in.read(buf);
            if (len == -1) {
                break;
            }
            if (len > 0) {
                byteBuffer.write(buf, 0, len);
            }
        }
        byte[] bytes = byteBuffer.toByteArray();
        // The whole body is held in memory first. The decoder made from charset turns the bytes
        // into text for fastjson.
        return JSON.parseObject(bytes, 0, bytes.length, charset.newDecoder(), clazz);
    }

    public void writeInternal(Object obj, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
        OutputStream out = outputMessage.getBody();
        // features go straight to fastjson, and the default empty array turns none on.
        String text = JSON.toJSONString(obj, features);
        byte[] bytes = text.getBytes(charset);
        out.write(bytes);
    }
}
