// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// callback told when initialisation completes.
package c.c.b.a.a.v;

public interface c_2 {
    void a(b_2 status);
}
