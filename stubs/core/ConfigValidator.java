// Stand-in for the attribution engine's config validator, written from this project's calls.
package core;

import android.text.TextUtils;

import engine.api.EngineConfig;

public final class ConfigValidator {
    private ConfigValidator() {
    }

    /** 配置必须带 appId */
    public static void validate(EngineConfig config) {
        if (TextUtils.isEmpty(config.getAppId())) throw new IllegalArgumentException("appId is empty");
    }
}
