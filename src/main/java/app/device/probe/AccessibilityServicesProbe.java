/*
 * Builds a JSON array string describing the device's accessibility services. handle takes the
 * shared Context and looks up a system service, cast to AccessibilityManager. It calls a
 * no-argument method found by reflection on the manager's runtime class and turns each returned
 * AccessibilityServiceInfo into an object holding its eventTypes and id. Reflection failures are
 * swallowed, so the result is "[]" whenever no list can be read.
 */
package app.device.probe;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccessibilityServicesProbe extends ProbeRegistry.Probe {
    public AccessibilityServicesProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();

        JSONArray array = new JSONArray();
        // This cast sits outside any try: if the service comes back as another type, the
        // ClassCastException leaves handle, which declares Throwable.
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService((String) pgla.a(16777217, 0, 0L, "", new byte[0]));
        List<AccessibilityServiceInfo> infos = null;
        if (manager != null) {
            Class cls = manager.getClass();
            try {
                // getDeclaredMethod sees only methods declared on the exact runtime class, not
                // inherited ones; a miss throws into the empty catch and leaves infos null.
                Method method = cls.getDeclaredMethod((String) pgla.a(16777217, 0, 0L, "", new byte[0]));
                if (method != null) {
                    infos = (List<AccessibilityServiceInfo>) method.invoke(manager);
                }
            } catch (Throwable th) {

            }
            if (infos != null && infos.size() != 0) {
                for (AccessibilityServiceInfo accessibilityServiceInfo : infos) {
                    JSONObject object = new JSONObject();
                    try {
                        // If a put throws, array.put is skipped for this service only and the loop
                        // moves on to the next entry.
                        object.put((String) pgla.a(16777217, 0, 0L, "", new byte[0]), accessibilityServiceInfo.eventTypes);
                        object.put((String) pgla.a(16777217, 0, 0L, "", new byte[0]), accessibilityServiceInfo.getId());
                        array.put(object);
                    } catch (Throwable th) {
                    }
                }
            }
        }

        return array.toString();
    }

}
