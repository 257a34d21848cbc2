// Stand-in for Google Play services' on-device text recognition (not served by a registry here):
// the recogniser's options; the app builds them with null, so none are set.
package com.google.android.gms.internal.vision;

public final class h_2 {
    public final String language;

    public h_2(String language) {
        this.language = language;
    }
}
