/*
 * Holds one string key: getKey may return null, while setKey takes a non-null value.
 */
package engine.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KeyProvider {
    @Nullable
    String getKey();

    void setKey(@NonNull String key);
}
