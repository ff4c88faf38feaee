// Stand-in for the Pangle/GroMore ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    boolean useMediation;
    TTCustomController customController;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        /**
         * build() returns the builder's single config, while the SDK's builder makes a new
         * TTAdConfig.
         */
        public TTAdConfig build() {
            return config;
        }
    }
}
