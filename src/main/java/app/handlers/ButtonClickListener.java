/*
 * Handles a click for one of two screens, chosen by invoker. Code 0 records in preferences that
 * the first open has passed, hides the privacy layout and opens the main screen. Any other code
 * sends the saved-files screen back. owner is cast to the activity type for its code without a
 * check, so a mismatched pair throws ClassCastException.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixletra.scannerimages.PrivacyActivity;
import com.ixletra.scannerimages.SavedFilesActivity;

public final class ButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (invoker) {
            default: {
                final SavedFilesActivity savedFilesActivity = (SavedFilesActivity) owner;
                savedFilesActivity.onBackPressed();
                break;
            }
            case 0: {
                final PrivacyActivity privacyActivity = (PrivacyActivity) owner;
                SharedPreferences prefs = privacyActivity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Storing false marks the first open as done for later launches; apply writes it
                // asynchronously, so the screen change below does not wait for the disk.
                editor.putBoolean("key_first_open", false);
                editor.apply();

                privacyActivity.privacyLayout.setVisibility(View.GONE);

                PrivacyActivity.openMainActivity(privacyActivity);
            }
        }
    }

    public final BaseScanActivity owner;
    public final int invoker;

    public ButtonClickListener(BaseScanActivity owner, int invoker) {
        this.invoker = invoker;
        this.owner = owner;
    }
}
