// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// second background initialisation step, which does what l2 does.
package c.c.b.a.a.w.a;

import android.content.Context;

import c.c.b.a.a.v.c_2;

public final class m2 extends l2 {
    public m2(p2 manager, Context context, c_2 callback) {
        super(manager, context, callback);
    }
}
