/*
 * Receives an error message together with an optional Throwable.
 */
package engine.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ErrorListener {
    void onError(@NonNull String message, @Nullable Throwable throwable);
}
