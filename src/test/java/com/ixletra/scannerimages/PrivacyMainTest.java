/*
 * Covers the splash, the privacy consent, permission handling and the main screen's buttons, each
 * started from the launcher through AppFlow. Only the host is reset before each test, so every
 * test that needs permissions grants them itself. Several tests clear or consume started Intents
 * before a step, so that the Intent they check is the one that step started.
 */
package com.ixletra.scannerimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.handlers.BaseScanActivity;
import app.handlers.SplashDelayTask;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-8: splash, consent and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyMainTest {
    @Before
    public void setUp() throws Exception {
        // Permissions are not granted here, because several tests check what happens before and
        // after they are given.
        AppFlow.resetHost();
    }

    @Test
    public void firstOpenShowsPrivacyAndStartOpensMain() {
        PrivacyActivity privacy = AppFlow.launch();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.privacyLayout).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.ll_loading).getVisibility());
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.myprivacytext)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The privacy text carries a clickable link whose target must be the privacy_url string
        // resource.
        assertEquals(privacy.getString(R.string.privacy_url), links[0].getURL());

        privacy.findViewById(R.id.getstart).performClick();

        // START records that the first open has passed in app_preferences under key_first_open,
        // then finishes the splash and starts the main screen.
        assertFalse(privacy.getSharedPreferences("app_preferences", 0).getBoolean("key_first_open", true));
        assertTrue(privacy.isFinishing());
        AppFlow.next(privacy, MainActivity.class);
    }

    @Test
    public void laterOpenShowsLoadingThenMainAfterTheDelay() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit()
                .putBoolean("key_first_open", false).commit();
        PrivacyActivity privacy = AppFlow.launch();
        assertEquals(View.GONE, privacy.findViewById(R.id.privacyLayout).getVisibility());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.ll_loading).getVisibility());
        // With the flag cleared the splash shows only its loading view and starts nothing at once.
        assertNull(shadowOf(privacy).getNextStartedActivity());

        // SplashDelayTask waits 3 s in the background, then goes on through ActionRunnable.
        long deadline = System.currentTimeMillis() + 10000;
        // The loop polls every 100 ms, running the main looper each time, and gives up after 10 s,
        // well beyond the 3 s wait.
        while (!privacy.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            AppFlow.idle();
        }
        assertTrue(privacy.isFinishing());
        AppFlow.next(privacy, MainActivity.class);
    }

    @Test
    public void splashOpensMainDirectlyWhenTheScreenIsNotInFront() {
        PrivacyActivity privacy = AppFlow.launch();
        // With the app marked as not in the foreground, the task's finishing step is called
        // directly and must still open the main screen.
        BaseApplication.inForeground = false;
        new SplashDelayTask(privacy).onPostExecute(null);
        AppFlow.next(privacy, MainActivity.class);
    }

    @Test
    public void consentAskedOnLaunchAndDenialAlertOffersSettings() {
        MainActivity main = AppFlow.openMain();
        // The main screen asks for consent as soon as it opens, through a dialog with an access
        // button.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.accessBtn).performClick();
        assertFalse(consent.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 231 is the request code of the consent asked at launch, as opposed to the codes 1 to 3
        // that the feature buttons use.
        assertEquals(231, request.requestCode);
        assertArrayEqualsList(BaseScanActivity.mediaPermissions, request.requestedPermissions);
        // Clearing the started Intents leaves only the settings Intent for the check below.
        shadowOf(main).clearNextStartedActivities();

        // The user denies: the alert shows; Settings opens this app's details for result 5432.
        main.onRequestPermissionsResult(231, request.requestedPermissions, new int[] {-1, -1});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission denied", shadowOf(denied).getTitle().toString());
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.intent.getData());
        assertEquals(5432, settings.requestCode);

        // A second denial shows the alert again. Its positive button only closes the alert and
        // starts nothing.
        main.onRequestPermissionsResult(231, request.requestedPermissions, new int[] {-1, -1});
        denied = ShadowAlertDialog.getLatestAlertDialog();
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertFalse(denied.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void featureButtonsAskConsentWithTheirCodeThenStartOnceGranted() {
        MainActivity main = AppFlow.openMain();
        int[] buttons = {R.id.layoutCamera, R.id.layoutGallery, R.id.layoutSaved};
        // Each button's request code is its position plus one: camera 1, gallery 2 and saved files
        // 3. The code tells the result handler which feature to start.
        for (int code = 1; code <= 3; code++) {
            main.findViewById(buttons[code - 1]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.accessBtn).performClick();
            assertEquals(code, shadowOf(main).getLastRequestedPermission().requestCode);
        }
        shadowOf(main).clearNextStartedActivities();
        AppFlow.grantPermissions();
        // Granted at launch (231): nothing starts.
        main.onRequestPermissionsResult(231, BaseScanActivity.mediaPermissions, new int[] {0, 0});
        assertNull(shadowOf(main).getNextStartedActivity());
        // 0 is PERMISSION_GRANTED. A grant under code 3 opens the saved files screen that button
        // asked for.
        main.onRequestPermissionsResult(3, BaseScanActivity.mediaPermissions, new int[] {0, 0});
        AppFlow.next(main, SavedFilesActivity.class);
    }

    @Test
    public void belowApi33TheStoragePermissionsAreAsked() {
        // Sets SDK_INT to 32 by reflection so that hasPermissions and the consent request take
        // their branch for versions below 33.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseScanActivity.mediaPermissions);
            // Before 33 the media permissions alone are not enough, so hasPermissions stays false
            // until the legacy storage permissions are granted.
            assertFalse(BaseScanActivity.hasPermissions(RuntimeEnvironment.getApplication()));
            MainActivity main = AppFlow.openMain();
            ShadowDialog.getLatestDialog().findViewById(R.id.accessBtn).performClick();
            assertArrayEqualsList(BaseScanActivity.legacyPermissions, shadowOf(main).getLastRequestedPermission().requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseScanActivity.legacyPermissions);
            assertTrue(BaseScanActivity.hasPermissions(main));
        } finally {
            // The finally block runs even when an assertion fails, so SDK_INT is always set to 35
            // again for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void cameraPhotoOpensTheImageScreen() throws Exception {
        AppFlow.grantPermissions();
        MainActivity main = AppFlow.openMain();
        main.findViewById(R.id.layoutCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 50 is the request code of the camera capture. The output Uri is a FileProvider content
        // Uri for sample_image.jpg under the pictures path.
        assertEquals(50, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.ixletra.scannerimages.provider/pictures/sample_image.jpg", output.toString());
        shadowOf(main).clearNextStartedActivities();

        // A cancelled capture opens nothing.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The camera writes its photo to the EXTRA_OUTPUT file and answers RESULT_OK.
        File photo = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sample_image.jpg");
        AppFlow.textImage(photo, 200, 100, new String[0], new int[0]);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShowImageActivity show = AppFlow.next(main, ShowImageActivity.class);
        // The image screen gets the same content Uri, as the "imageUri" extra, that the camera
        // wrote to. The width of 200 proves it read that file.
        assertEquals(output.toString(), show.getIntent().getStringExtra("imageUri"));
        assertEquals(200, show.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void galleryPictureOpensTheImageScreenAndAnUnreadableOneTellsSo() throws Exception {
        AppFlow.grantPermissions();
        MainActivity main = AppFlow.openMain();
        main.findViewById(R.id.layoutGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(main.galleryRequestCode, pick.requestCode);
        shadowOf(main).clearNextStartedActivities();

        // A Uri to a file that does not exist cannot be opened. The main screen then shows the
        // some_wrong toast and starts no image screen.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nowhere/x.png"))));
        assertEquals(main.getString(R.string.some_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        File picture = AppFlow.textImage(new File(main.getCacheDir(), "picked.png"), 300, 150, new String[0], new int[0]);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShowImageActivity show = AppFlow.next(main, ShowImageActivity.class);
        assertEquals(300, show.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareTheAppSendsItsNameAndStoreLink() {
        AppFlow.grantPermissions();
        MainActivity main = AppFlow.openMain();
        // The layoutRate button sends a share, not a rating: a chooser around an ACTION_SEND
        // Intent.
        main.findViewById(R.id.layoutRate).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, a space, a newline and this app's store page address.
        assertEquals(main.getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=com.ixletra.scannerimages",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsThePromoDialogWithItsTilesAndButtons() {
        AppFlow.grantPermissions();
        MainActivity main = AppFlow.openMain();
        main.onBackPressed();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("Rate us before exit!", shadowOf(promo).getTitle().toString());
        GridView grid = promo.findViewById(R.id.grid);
        ListAdapter tiles = grid.getAdapter();
        // The exit dialog lists six tiles. Tile 3 shows featureTitles[3] with the route icon, so
        // titles, icons and packages must stay in the same order.
        assertEquals(6, tiles.getCount());
        View tile = tiles.getView(3, null, grid);
        assertEquals(main.featureTitles[3], ((TextView) tile.findViewById(R.id.grid_text)).getText().toString());
        assertEquals(R.drawable.route, shadowOf(((ImageView) tile.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());

        grid.performItemClick(tile, 3, 0);
        // Clicking a tile opens the store page of the package at that position in featurePackages.
        assertEquals(Uri.parse("market://details?id=" + main.featurePackages[3]), shadowOf(main).getNextStartedActivity().getData());
        promo.findViewById(R.id.rateme).performClick();
        assertEquals(Uri.parse("market://details?id=com.ixletra.scannerimages"), shadowOf(main).getNextStartedActivity().getData());
        // Rate opens this app's own store page and closes the dialog.
        assertFalse(promo.isShowing());

        main.onBackPressed();
        promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.cancelBtn).performClick();
        assertFalse(promo.isShowing());
        // Cancel closes the dialog but leaves the main screen running. Only the exit button
        // finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() {
        AppFlow.grantPermissions();
        MainActivity main = AppFlow.openMain();
        // checkActivities(true) makes startActivity throw when no activity matches an Intent. The
        // browser below is registered only for the https Uri, so the market Uri fails, and the
        // started web Uri shows that openInPlayStore fell back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.movingballs"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.openInPlayStore("com.example.movingballs");
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    private static void assertArrayEqualsList(String[] expected, String[] actual) {
        // Arrays are compared as lists, so a failure message prints their contents instead of
        // array identities.
        assertEquals(java.util.Arrays.asList(expected), java.util.Arrays.asList(actual));
    }
}
