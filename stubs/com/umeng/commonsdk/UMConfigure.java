// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk), written from this project's calls.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    /** 设备的 OAID；没有读 OAID 的服务，由运行环境或测试设置，未设置时回调 null */
    public static volatile String oaid;

    private UMConfigure() {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(oaid);
    }
}
