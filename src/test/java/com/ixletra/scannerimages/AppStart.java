/*
 * Finds the manifest's launcher activity through the package manager, starts it under Robolectric
 * and prints every visible non-empty text on its first screen. print walks the view tree
 * depth-first from the window's decor view.
 */
package com.ixletra.scannerimages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher activity in Robolectric and prints
 * the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher;
        try {
            // The launcher is resolved by class name from the launch Intent, not hard-coded, so
            // the printed screen follows whatever the manifest declares.
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A launcher named in the manifest but missing from the classpath ends the run with
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE views are skipped together with all their children, so text
        // hidden behind them is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The TextView check also covers its subclasses such as Button and EditText, so button
        // labels appear in the output too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in layout order, so texts print in the order the screen's
                // hierarchy lists them.
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
