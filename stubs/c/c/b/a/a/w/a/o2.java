// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// listener handed to the settings manager's service.
package c.c.b.a.a.w.a;

public final class o2 {
    public final p2 manager;

    public o2(p2 manager) {
        this.manager = manager;
    }
}
