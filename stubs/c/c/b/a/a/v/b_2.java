// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// initialisation status handed to c_2.
package c.c.b.a.a.v;

public interface b_2 {
}
