// Stand-in for the Huawei HMS ads identifier client (com.huawei.hms.ads.identifier), written from this project's calls.
package com.huawei.hms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    /** 设备的广告标识；没有 HMS 服务，由运行环境或测试设置，未设置时 getId 为 null */
    public static volatile String advertisingId;

    private AdvertisingIdClient() {
    }

    /**
     * Ignores context and never throws, unlike the HMS client, which can throw IOException.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(advertisingId);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
