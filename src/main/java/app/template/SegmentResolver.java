/*
 * Turns a placeholder string into a Segment that can be evaluated against any JSON data.
 */
package app.template;

import org.json.JSONObject;

/**
 * 把模板中的占位符解析成可按数据求值的片段。
 */
public interface SegmentResolver {

    interface Segment {
        Object evaluate(JSONObject json);
    }

    Segment resolve(String placeholder);
}
