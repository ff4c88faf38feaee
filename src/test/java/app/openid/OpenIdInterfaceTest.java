package app.openid;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenIdInterfaceTest {
    static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

    /** A service answering with the joined arguments, or with the given failure. */
    static Binder service(RuntimeException failure) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                String answer = code + ":" + data.readString() + "/" + data.readString() + "/" + data.readString();
                if (failure != null) {
                    reply.writeException(failure);
                } else {
                    reply.writeNoException();
                    reply.writeString(answer);
                }
                return true;
            }
        };
    }

    @Test
    public void proxyWritesItsParcelAndReadsTheReply() {
        OpenIdInterface.Stub.Proxy proxy = (OpenIdInterface.Stub.Proxy) OpenIdInterface.Stub.asInterface(service(null));
        assertEquals("1:com.zy.tianqi/ab12/OUID", proxy.getIdentifier("com.zy.tianqi", "ab12", "OUID"));
    }

    @Test
    public void asInterfaceRulesAndServiceErrors() {
        assertNull(OpenIdInterface.Stub.asInterface(null));
        Binder local = new Binder();
        OpenIdInterface own = () -> local;
        local.attachInterface(own, DESCRIPTOR);
        assertSame(own, OpenIdInterface.Stub.asInterface(local));
        Binder other = new Binder();
        other.attachInterface((IInterface) () -> other, DESCRIPTOR);
        assertTrue(OpenIdInterface.Stub.asInterface(other) instanceof OpenIdInterface.Stub.Proxy);

        OpenIdInterface.Stub.Proxy failing = new OpenIdInterface.Stub.Proxy(service(new SecurityException("denied")));
        try {
            failing.getIdentifier("p", "s", "k");
            fail();
        } catch (SecurityException e) {
            assertEquals("denied", e.getMessage());
        }
    }
}
