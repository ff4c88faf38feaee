// Stand-in for the attribution SDK's id/config observer (the one AdManager registers), written from this project's calls.
package engine;

import org.json.JSONObject;

public interface IdObserver {
    void onIdLoaded(String openId, String mcOpenId, String af);

    void onRemoteIdGet(boolean success, String openId, String mcOpenId, String openIdCloaking, String openIdApk, String openIdGaid, String openIdFcm);

    void onJsonResult(boolean success, JSONObject json);

    void onJsonGet(boolean success, JSONObject json);

    void onPairLoaded(String key, String value);
}
