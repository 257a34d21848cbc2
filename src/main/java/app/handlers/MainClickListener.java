/*
 * Handles the buttons of MainActivity's cross-promotion dialog: mode 0 closes it and finishes the
 * activity, mode 1 only closes it, and any other mode opens the app's own store page before
 * closing.
 */
package app.handlers;

import android.view.View;

import com.ixletra.scannerimages.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    // 0: close and finish, 1: close, otherwise rate the app and close
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.crossPromoDialog.dismiss();
                activity.finish();
                break;
            case 1:
                activity.crossPromoDialog.dismiss();
                break;
            default:
                // openInPlayStore tries the market: URI first and falls back to the web page.
                activity.openInPlayStore(activity.getPackageName());
                activity.crossPromoDialog.dismiss();
                break;
        }
    }
}
