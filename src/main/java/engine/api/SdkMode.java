package engine.api;

import androidx.annotation.Nullable;

/**
 * Engine run mode; fromValue maps the integer given to EngineConfig.withSdkMode and returns null
 * for a value no mode has, which leaves the mode unset.
 */
public enum SdkMode {
    DEFAULT(0);

    public final int value;

    SdkMode(int value) {
        this.value = value;
    }

    @Nullable
    public static SdkMode fromValue(int value) {
        for (SdkMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        // Unknown values give null, not DEFAULT; for example fromValue(1) is null.
        return null;
    }
}
