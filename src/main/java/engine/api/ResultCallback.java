/*
 * Reports an outcome: failure with an optional message, or success with optional JSON.
 */
package engine.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ResultCallback {
    void onFailure(@Nullable String message);

    void onSuccess(@Nullable JSONObject result);
}
