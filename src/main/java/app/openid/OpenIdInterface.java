/*
 * Client side of a binder interface with a single call, getIdentifier, which sends a package name,
 * a signature and a key and reads back a string. Stub.asInterface returns the local implementation
 * when the binder is in this process. Otherwise it wraps the binder in Proxy, which marshals each
 * call through transact using the same descriptor as its interface token.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdInterface extends IInterface {

    public static abstract class Stub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder service) {
            if (service == null)
                return null;
            String descriptor = "com.heytap.openid.IOpenID";
            // queryLocalInterface returns non-null only for an in-process binder registered under
            // this descriptor; a remote binder falls through to Proxy.
            final IInterface iin = service.queryLocalInterface(descriptor);
            if (iin != null && iin instanceof OpenIdInterface)
                return (OpenIdInterface) iin;
            return new Proxy(service);
        }

        public static class Proxy implements OpenIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public String getIdentifier(String packageName, String signature, String key) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                        _data.writeString(packageName);
                        _data.writeString(signature);
                        _data.writeString(key);
                        // Flags 0 make a blocking two-way call, so the reply is read only after
                        // the remote side has answered.
                        remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                        _reply.readException();
                        return _reply.readString();
                    } finally {
                        // Both parcels go back to the pool even when transact or readException
                        // throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // The throw only satisfies the compiler; sneakyThrow always throws before it
                    // could return.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            // rethrows the checked exception from transact without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

    }

}
