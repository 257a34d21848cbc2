// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// background-thread initialisation step.
package c.c.b.a.a.w.a;

import android.content.Context;

import c.c.b.a.a.v.c_2;

public class l2 implements Runnable {
    public final p2 manager;
    public final Context context;
    public final c_2 callback;

    public l2(p2 manager, Context context, c_2 callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
