/*
 * Tracks a named event through start, update and end, each with a time value; start and update
 * also take optional JSON.
 */
package engine.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface TimedEventListener {
    void onEventStart(long time, @NonNull String eventName, @Nullable JSONObject params);

    void onEventUpdate(long time, @NonNull String eventName, @Nullable JSONObject params);

    void onEventEnd(long time, @NonNull String eventName);
}
