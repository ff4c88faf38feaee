/*
 * Receives events either as string fields plus two longs, or as a name with optional JSON
 * parameters.
 */
package engine.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventV3Listener {
    void onEvent(@NonNull String name, @NonNull String params, String type, long vid, long createdAt, String bizCode);

    void onEventV3(@NonNull String eventName, @Nullable JSONObject params);
}
