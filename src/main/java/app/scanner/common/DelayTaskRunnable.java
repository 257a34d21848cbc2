/*
 * Runnable that holds a PrivacyActivity.DelayTask but does nothing when run. No ad is shown, and
 * nothing moves on from this step.
 */
package app.scanner.common;

import com.example.saiscannersampleapp3.PrivacyActivity;

/**
 * Plain stand-in for the other version's splash ad step, which would show an interstitial ad. Ads
 * are not part of this build (AdConfig.adsEnabled is false), so it shows nothing.
 */
public final class DelayTaskRunnable implements Runnable {
    public final PrivacyActivity.DelayTask task;

    public DelayTaskRunnable(PrivacyActivity.DelayTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
