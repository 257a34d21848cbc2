// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// holder of the SDK's flag values; every flag reads false, since no ad is loaded.
package c.c.b.a.a.w.a;

public final class s {
    public static final s d = new s();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
