/*
 * Notified at session start, update and end, each with optional JSON data.
 */
package engine.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SessionCallback {
    void onSessionEnd(@Nullable JSONObject session);

    void onSessionStart(@Nullable JSONObject session);

    void onSessionUpdate(@Nullable JSONObject session);
}
