/*
 * Holds the Context that a screen's text recogniser runs in; the mode argument is not stored.
 */
package app.util;

import android.content.Context;

/**
 * The context the text recogniser of a screen runs in.
 */
public final class ScanHelper {
    public final Context context;

    public ScanHelper(Context context, int mode) {
        this.context = context;
    }
}
