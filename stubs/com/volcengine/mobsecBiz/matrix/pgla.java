// Stand-in for the Volcengine security SDK's string-hiding decoder (com.volcengine.mobsecBiz.matrix.pgla), written from this project's calls.
package com.volcengine.mobsecBiz.matrix;

public final class pgla {
    private pgla() {
    }

    /** 隐藏字符串一律不解码，返回 null */
    public static Object a(int op, int arg, long flag, String key, byte[] data) {
        return null;
    }
}
