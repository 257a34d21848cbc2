// Plain stand-in for a Google Mobile Ads SDK internal (ads are not part of this build): the
// mediation adapters handed to the SDK's service.
package c.c.b.a.j.a;

public final class l40 {
}
