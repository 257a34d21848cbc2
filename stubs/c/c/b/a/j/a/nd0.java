// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// SDK's background executors.
package c.c.b.a.j.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class nd0 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
