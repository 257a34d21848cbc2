/*
 * Sends calls to a remote IBinder in two steps. obtainRequest starts a parcel headed by the
 * descriptor's interface token, and the caller writes the arguments after it. transact then sends
 * the parcel under a code and returns the reply only after its exception header has been checked.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote interface: request parcels carry its interface token, and a reply is
 * handed back once its exception header has been read.
 */
public class RemoteProxy {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data under code and recycles it; the reply belongs to the caller.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws when the remote side wrote an exception. The catch then
            // recycles the reply, so the caller only ever receives a reply that succeeded.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so the caller must not touch data
            // after transact returns or throws.
            data.recycle();
        }
    }
}
