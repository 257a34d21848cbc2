// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// SDK's flag keys and their loading.
package c.c.b.a.j.a;

import android.content.Context;

public final class st {
    public static final Object H7 = new Object();

    public static void c(Context context) {
    }
}
