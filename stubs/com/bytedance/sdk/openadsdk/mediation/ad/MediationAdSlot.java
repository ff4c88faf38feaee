// Stand-in for the Pangle/GroMore ad SDK's MediationAdSlot (com.bytedance.sdk.openadsdk.mediation.ad), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    boolean muted, bidNotify;
    float volume;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
