/*
 * Binds to a fixed remote service from a worker thread and waits for the connection. It then sends
 * one binder transaction with this app's package name, the hex digest of its first signing
 * certificate and a key, and passes the reply string to a callback. fetchIdentifier owns the bind,
 * wait and unbind cycle. The ServiceConnection fills the volatile remoteService field that
 * fetchIdentifier reads after its sleep. queryRemote caches the certificate digest in
 * signatureHash.
 */
package app.device.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.security.MessageDigest;

public final class ServiceBinder {

    /**
     * Set and cleared by the connection callbacks on the main thread and read on the worker thread
     * in fetchIdentifier; volatile makes those writes visible across threads.
     */
    public volatile RemoteService remoteService;

    public final Context context;

    /**
     * Stays null when the signatures or the digest cannot be obtained; in that case the null check
     * below runs again and recomputes it on the next query.
     */
    public String signatureHash;

    public ServiceConnection connection;

    public ServiceBinder(final Context context) {
        pgla.a(16777217, 0, 0L, "", new byte[]{});
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder iBinder) {
                remoteService = new RemoteService(iBinder);
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                remoteService = null;
            }
        };
        this.context = context;
    }

    /**
     * Returns null when the transaction or the reply read fails; both parcels are recycled either
     * way.
     */
    public final String queryRemote(RemoteService remoteService, String key) {
        String packageName = context.getPackageName();
        if (signatureHash == null) {
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception e) {
            }
            String signatureHex = null;
            if (signatures != null) {
                if (signatures.length > 0) {
                    byte[] byteArray = signatures[0].toByteArray();
                    MessageDigest messageDigest = null;
                    try {
                        messageDigest = MessageDigest.getInstance((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
                    } catch (Exception e1) {
                    }
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(byteArray);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing in 0x100 forces three hex digits and substring(1, 3) keeps
                            // the last two. Byte 0x0A becomes "10a" and then "0a"; byte -1 becomes
                            // "1ff" and then "ff".
                            sb.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
                        }
                        signatureHex = sb.toString();
                    }
                }
            }
            this.signatureHash = signatureHex;
        }
        String identifier = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString(key);
            // Flags 0 make this a blocking two-way call, so reply is filled by the time transact
            // returns.
            remoteService.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply; it lands
            // in the catch and identifier stays null.
            reply.readException();
            identifier = reply.readString();
        } catch (Exception e) {
            pgla.a(16777217, 0, 0L, "", new byte[]{});
        } finally {
            data.recycle();
            reply.recycle();
        }
        return identifier;
    }

    public final void fetchIdentifier(Callbacks.IdCallback callback) {
        // The main thread is refused because connection callbacks arrive on it. Sleeping there
        // would stop onServiceConnected from running before remoteService is checked.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
        }
        Intent intent = new Intent();

        intent.setComponent(new ComponentName((String) pgla.a(16777217, 0, 0L, "", new byte[]{}), (String) pgla.a(16777217, 0, 0L, "", new byte[]{})));
        intent.setAction((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
        boolean isBinding = false;

        try {
            // BIND_AUTO_CREATE
            isBinding = (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE));
            if(isBinding) {
                try {
                    // This is a fixed 3000 ms wait, not a signal. If the service connects later,
                    // remoteService is still null here, the callback is never called and the
                    // service is unbound.
                    SystemClock.sleep(3000L);
                } catch (Exception e) {
                }
                if (remoteService != null) {
                    String identifier = queryRemote(remoteService, (String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
                    // The callback runs only when a connection arrived in time, and it may receive
                    // null if queryRemote failed.
                    if (callback != null) {
                        callback.onResult(identifier);
                    }
                }
            }
        } catch (Throwable th) {
            pgla.a(16777217, 0, 0L, "", new byte[]{});
        } finally {
            // Unbinding only when bindService returned true pairs each successful bind with
            // exactly one unbind, even if the query threw.
            if (isBinding) {
                context.unbindService(connection);
            }
        }
    }

}
