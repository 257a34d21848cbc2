// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// SDK's log.
package c.c.b.a.j.a;

import android.util.Log;

public final class zd0 {
    public static void b(String message) {
        Log.i("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
