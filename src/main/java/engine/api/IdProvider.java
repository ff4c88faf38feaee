/*
 * Supplies two optional string ids; either getter may return null.
 */
package engine.api;

import androidx.annotation.Nullable;

public interface IdProvider {
    @Nullable
    String getUserId();

    @Nullable
    String getDeviceId();
}
