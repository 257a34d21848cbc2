/*
 * Waits three seconds off the main thread, then moves on from the privacy screen. If the app is in
 * the foreground it posts ActionRunnable with code 3 to the activity's UI thread; otherwise it
 * calls openMainActivity directly. An interrupted sleep ends the wait early and the task still
 * moves on.
 */
package app.handlers;

import android.os.AsyncTask;

import com.ixletra.scannerimages.BaseApplication;
import com.ixletra.scannerimages.PrivacyActivity;

import app.actions.ActionRunnable;

public final class SplashDelayTask extends AsyncTask<Void, Void, String> {

    @Override
    public final String doInBackground(Void... voids) {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(String s)  {
        super.onPostExecute(s);
        // This already runs on the main thread. Only the in-foreground branch goes through
        // ActionRunnable.
        if (BaseApplication.inForeground) {
            activity.runOnUiThread(new ActionRunnable(3, this));
        } else {
            PrivacyActivity.openMainActivity(activity);
        }
    }

    public final PrivacyActivity activity;

    public SplashDelayTask(PrivacyActivity activity) {
        this.activity = activity;
    }
}
