// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): a
// switch of the SDK's; both read false, so initialisation runs on the calling thread.
package c.c.b.a.j.a;

public final class dv {
    public static final dv a = new dv();
    public static final dv b = new dv();

    public Object e() {
        return Boolean.FALSE;
    }
}
