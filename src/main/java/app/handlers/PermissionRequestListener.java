/*
 * Dismisses MainActivity's consent dialog and then asks the system for the permission set that
 * matches the API level, using the request code given at construction.
 */
package app.handlers;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.ixletra.scannerimages.MainActivity;

public final class PermissionRequestListener implements View.OnClickListener {
    public final int requestCode;
    public final MainActivity activity;

    public PermissionRequestListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View v) {
        activity.consentDialog.dismiss();
        // The same API-level choice as BaseScanActivity.hasPermissions, so the checked set and the
        // requested set match.
        ActivityCompat.requestPermissions(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? BaseScanActivity.mediaPermissions : BaseScanActivity.legacyPermissions,
                requestCode);
    }
}
