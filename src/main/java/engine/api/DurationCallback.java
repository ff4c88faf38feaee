/*
 * Reports a duration, a timeout, or completion with an optional JSON result.
 */
package engine.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface DurationCallback {
    void onDuration(long duration);

    void onTimeout();

    void onComplete(@Nullable JSONObject result);
}
