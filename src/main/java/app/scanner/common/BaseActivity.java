/*
 * Adds two static helpers for those screens to BaseScanActivity: a connectivity check and opening
 * a URL in a viewer.
 */
package app.scanner.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.handlers.BaseScanActivity;

/**
 * BaseScanActivity under the name the other version's screens use, with the calls only they make.
 */
public abstract class BaseActivity extends BaseScanActivity {
    public static boolean isNetworkAvailable(Context context) {
        // The result is true only when there is an active network and it reports itself connected.
        // No active network gives null and so false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openLink(Context context, String url) {
        // The Intent uses ACTION_VIEW, so whatever app handles the Uri opens it. If no app can,
        // startActivity throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
