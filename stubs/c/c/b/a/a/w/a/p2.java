// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// settings manager whose state the other version's splash reads. It loads no ad.
package c.c.b.a.a.w.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.a.a.v.c_2;
import c.c.b.a.j.a.l40;

import java.util.ArrayList;
import java.util.List;

public final class p2 {
    private static final p2 instance = new p2();

    /** Guards c_3, d and b. */
    public final Object a = new Object();
    /** Callbacks waiting for initialisation. */
    public final List<c_2> b = new ArrayList<>();
    /** Initialisation has started. */
    public boolean c_3;
    /** Initialisation has finished. */
    public boolean d;
    /** Guards the start of initialisation. */
    public final Object e = new Object();
    public final Client f = new Client();

    public static p2 b() {
        return instance;
    }

    public void a() {
    }

    public void d(Context context) {
    }

    public void e(Context context) {
    }

    /** The SDK's service, which takes listeners and adapters; here it takes them and does nothing. */
    public static final class Client {
        public void q0(o2 listener) throws RemoteException {
        }

        public void H0(l40 adapters) throws RemoteException {
        }
    }
}
