/*
 * Deprecated callback that receives one non-null JSONObject per call.
 */
package engine.api;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JsonCallback {
    void onJson(@NonNull JSONObject json);
}
