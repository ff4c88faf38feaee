// Stand-in for the attribution SDK's key-value store settings (com.bytedance.applog.store.kv), written from this project's calls.
package com.bytedance.applog.store.kv;

public class KVStoreConfig {
    public static final KVStoreConfig DEFAULT_CONFIG = new KVStoreConfig();
}
