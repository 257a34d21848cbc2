/*
 * Ends the splash by passing the task's activity to PrivacyActivity.openMainActivity. It keeps
 * only the task and does nothing else when run.
 */
package app.actions;

import app.handlers.SplashDelayTask;

import com.ixletra.scannerimages.PrivacyActivity;

/**
 * The splash's last step (mode 3): it moves on to the main screen. An interstitial ad would show
 * here; ads are not part of this build.
 */
public final class ActionRunnable implements Runnable {
    public final SplashDelayTask task;

    public ActionRunnable(int mode, SplashDelayTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PrivacyActivity.openMainActivity(task.activity);
    }
}
