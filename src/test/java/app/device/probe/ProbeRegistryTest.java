package app.device.probe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Parcel;

import com.meldelor.admodule.oututils.AppContext;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProbeRegistryTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void init() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dispatchesEachKeyToItsProbe() throws Throwable {
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        TimeZone zone = TimeZone.getDefault();

        assertEquals("57", ProbeRegistry.handle(ProbeKeys.BATTERY_LEVEL, 0, null));
        String locale = (String) ProbeRegistry.handle(ProbeKeys.LOCALE, 0, null);
        assertTrue(locale, locale.startsWith("zh") && locale.endsWith("CN"));
        String zoneAnswer = (String) ProbeRegistry.handle(ProbeKeys.TIME_ZONE, 0, null);
        assertTrue(zoneAnswer, zoneAnswer.startsWith(zone.getID()) && zoneAnswer.endsWith("" + zone.getRawOffset() / 3600000));
        assertNull(ProbeRegistry.handle(ProbeKeys.PROPERTY, 0, null));
        assertTrue(ProbeKeys.recorded.contains(ProbeKeys.PROPERTY));
        assertNull(ProbeRegistry.handle("no such key", 0, null));
        // probes whose names are hidden strings find nothing
        assertEquals("0", ProbeRegistry.handle(ProbeKeys.REFLECTION, 0, null));
        assertEquals("[]", ProbeRegistry.handle(ProbeKeys.ACCESSIBILITY, 0, null));
        assertEquals(false, ProbeRegistry.handle(ProbeKeys.SIM_STATE, 0, null));
        assertNull(ProbeRegistry.handle(ProbeKeys.DEVICE_ID, 0, null));
    }

    /** A service that answers with the transaction code, or with the given failure. */
    static Binder service(RuntimeException failure) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (failure != null) {
                    reply.writeException(failure);
                } else {
                    reply.writeNoException();
                    reply.writeString("id-" + code);
                }
                return true;
            }
        };
    }

    @Test
    public void binderQueriesTheConnectedService() {
        ServiceBinder binder = new ServiceBinder(context);
        binder.connection.onServiceConnected(new ComponentName("p", "c"), service(null));
        assertEquals("id-1", binder.queryRemote(binder.remoteService, "OUID"));
        binder.connection.onServiceDisconnected(new ComponentName("p", "c"));
        assertNull(binder.remoteService);
    }

    @Test
    public void binderErrorPaths() {
        ServiceBinder binder = new ServiceBinder(context);
        assertNull(binder.queryRemote(new RemoteService(service(new SecurityException())), "OUID"));
        try {
            binder.fetchIdentifier(id -> fail());
            fail();
        } catch (IllegalStateException expected) {
            // never on the main thread
        }
    }
}
