// Stand-in for Google Play services' on-device text recognition (not served by a registry here):
// the request flag the app reads before it writes a recognition request.
package com.google.android.gms.internal.vision;

public final class k_2 {
    public static final int a = 1;
}
