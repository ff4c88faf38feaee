/*
 * Observes uploads: completion with a success flag, an optional message and host, path, app,
 * device and event strings; header pairs; JSON responses; per-event outcomes; and failures. Only
 * onUploadComplete declares JSONException.
 */
package engine.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface UploadListener {
    void onUploadComplete(boolean ok, @Nullable String message, @NonNull String host, @NonNull String path, @NonNull String app, @NonNull String device, @NonNull String event) throws JSONException;

    void onUploadHeader(@NonNull String key, @NonNull String value);

    void onUploadResult(boolean ok, @NonNull JSONObject resp);

    void onUploadEvent(boolean ok, @Nullable JSONObject event);

    void onUploadFailed(@NonNull String app, @NonNull String device, @NonNull String event);
}
