// Stand-in for the attribution SDK's attribution data listener, written from this project's calls.
package attribution;

import java.util.Map;

public interface AttributionDataListener {
    void onAttributionData(Map<String, String> data, Exception e);

    void onALinkData(Map<String, String> data, Exception e);

    void onAttributionFailedCallback(Exception e);
}
