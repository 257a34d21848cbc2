/*
 * Handles the two buttons of MainActivity's permission dialog: mode 0 sends the user to this app's
 * system settings page, and any other mode only closes the dialog.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixletra.scannerimages.MainActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                // A package: URI names this app, so the settings screen opens on its details page,
                // where permissions can be granted by hand.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appSettingsIntent.setData(uri);
                // The returning result arrives with request code 5432.
                activity.startActivityForResult(appSettingsIntent, 5432);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
