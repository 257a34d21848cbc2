/*
 * Helpers shared by the Robolectric tests. resetHost and grantPermissions prepare the host before
 * a test. launch, openMain and next walk the app screen by screen: each started Intent is taken
 * from the previous activity's shadow and turned into a real activity. idle runs main-looper work
 * that background tasks posted. textImage draws PNG files with known text for the scanning and
 * cropping tests.
 */
package com.ixletra.scannerimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helper: walks the app from its launcher the way a user does and plays the host's part. */
final class AppFlow {
    private AppFlow() {
    }

    /** A fresh host: public folders under external storage and no FileProvider roots cached. */
    static void resetHost() throws Exception {
        // Points the public storage folders at the external storage directory, so files the app
        // saves under Documents land where the tests read them back.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps a private static map of resolved roots, and it survives from one test
        // to the next. Clearing it makes each test resolve its content Uris against its own host
        // folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grantPermissions() {
        // Covers both the newer media-image permission and the older storage pair, so the consent
        // flow is satisfied whatever API level the test runs at.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    static PrivacyActivity launch() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    /** Launches the app, taps START and lands on the main screen. */
    static MainActivity openMain() {
        PrivacyActivity privacy = launch();
        privacy.findViewById(R.id.getstart).performClick();
        // Clicking START is what starts MainActivity, and next then builds it from the Intent the
        // splash started.
        return next(privacy, MainActivity.class);
    }

    /** Starts the activity that from asked for last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns. Callers therefore clear or consume
        // earlier Intents first so that this one is the latest.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        // Building from the captured Intent passes its extras on, such as the image Uri, just as a
        // real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs everything queued on the main looper, including results that background tasks
        // posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a white PNG with the given lines of black text, each line at its y position. */
    static File textImage(File file, int width, int height, String[] lines, int[] ys) throws Exception {
        // This drawing uses java.awt on the test JVM, not the Android graphics classes, to produce
        // a real PNG on disk.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 36));
        for (int i = 0; i < lines.length; i++) {
            // Every line starts 30 px from the left, and ys[i] is its baseline. ys must have at
            // least as many entries as lines, or the loop runs past its end.
            g.drawString(lines[i], 30, ys[i]);
        }
        g.dispose();
        // Creates the parent folders first, because the cache and external folders may not exist
        // yet on a fresh host.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }
}
