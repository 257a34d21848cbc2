/*
 * Drives the image screen the way a user reaches it: from the main screen's gallery button with a
 * generated picture. It then checks the shared MediaHolder state, scanning and cropping. Each test
 * starts from a reset host with permissions granted, so the consent dialog does not block the
 * gallery start.
 */
package com.ixletra.scannerimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.media.MediaHolder;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-12: the image screen, text recognition and cropping. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreenTest {
    @Before
    public void setUp() throws Exception {
        // Resets storage and FileProvider state before granting permissions, so no test inherits
        // another test's folders or cached roots.
        AppFlow.resetHost();
        AppFlow.grantPermissions();
    }

    /** From the app's start, picks the image from the gallery and lands on the image screen. */
    private static ShowImageActivity openImage(File picture) {
        MainActivity main = AppFlow.openMain();
        main.findViewById(R.id.layoutGallery).performClick();
        // The pick is answered by hand below. Clearing the started Intents first leaves next to
        // see only the image screen that the result starts.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).clearNextStartedActivities();
        // A RESULT_OK carrying a file Uri stands for the user's choice. The main screen then
        // checks that the file opens and starts ShowImageActivity.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return AppFlow.next(main, ShowImageActivity.class);
    }

    private static File picture(String name, int width, int height, String[] lines, int[] ys) throws Exception {
        // A throwaway Activity is built only to get a cache folder for the generated picture.
        return AppFlow.textImage(new File(Robolectric.buildActivity(Activity.class).get().getCacheDir(), name), width, height, lines, ys);
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes this cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imageScreenShowsThePictureAndPublishesIt() throws Exception {
        File file = picture("shown.png", 320, 160, new String[0], new int[0]);
        ShowImageActivity show = openImage(file);
        // The image screen publishes the picture through MediaHolder's static fields. The width of
        // 320 proves the whole bitmap was decoded, not a scaled copy.
        assertEquals(Uri.fromFile(file), MediaHolder.uri);
        assertEquals(320, MediaHolder.bitmap.getWidth());
        // assertSame checks that the view shows the very bitmap in MediaHolder, not a copy. Crop
        // and scan depend on both seeing the same image.
        assertSame(MediaHolder.bitmap, shown(show.imageView));

        show.findViewById(R.id.backBtn).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void scanJoinsLinesOfABlockAndBlocksInOrder() throws Exception {
        ShowImageActivity show = openImage(picture("text.png", 900, 700,
                new String[] {"HELLO WORLD", "SECOND LINE", "ANOTHER BLOCK"}, new int[] {80, 130, 560}));
        show.findViewById(R.id.layoutScan).performClick();
        FinalResultActivity result = AppFlow.next(show, FinalResultActivity.class);
        assertEquals("HELLO WORLD\nSECOND LINE\nANOTHER BLOCK", result.text);
    }

    @Test
    public void scanOfAnImageWithoutTextSaysSo() throws Exception {
        ShowImageActivity show = openImage(picture("blank.png", 400, 300, new String[0], new int[0]));
        show.findViewById(R.id.layoutScan).performClick();
        // An image without text gives the no_text toast, and the following assertNull proves no
        // result screen was started.
        assertEquals(show.getString(R.string.no_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(show).getNextStartedActivity());
    }

    @Test
    public void cropRotatesAndReturnsTheCroppedImage() throws Exception {
        ShowImageActivity show = openImage(picture("crop.png", 400, 120, new String[0], new int[0]));
        show.findViewById(R.id.layoutCrop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(show).getNextStartedActivityForResult();
        // Request code 123 is what the image screen later uses to recognise the crop result.
        assertEquals(123, crop.requestCode);
        PhotoCropActivity cropper = Robolectric.buildActivity(PhotoCropActivity.class, crop.intent).setup().get();
        long deadline = System.currentTimeMillis() + 5000;
        // The crop view decodes its image in the background. The loop sleeps 20 ms and runs the
        // main looper until a cropped image is ready, and gives up after 5 s.
        while (cropper.cropView.getCroppedImage() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            AppFlow.idle();
        }
        // With no crop window moved, the cropped image keeps the picture's full width of 400.
        assertEquals(400, cropper.cropView.getCroppedImage().getWidth());

        cropper.findViewById(R.id.layoutRotate).performClick();
        cropper.findViewById(R.id.layoutDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        assertEquals(120, MediaHolder.bitmap.getWidth());
        // After one rotation the 400 x 120 picture comes back as 120 x 400, and Done has stored it
        // in MediaHolder.bitmap.
        assertEquals(400, MediaHolder.bitmap.getHeight());

        shadowOf(show).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The RESULT_OK from the crop screen makes the image screen show the cropped bitmap from
        // MediaHolder.
        assertSame(MediaHolder.bitmap, shown(show.imageView));

        // Backing out of the crop screen.
        shadowOf(show).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // A cancelled crop only gives the some_wrong toast, and the image view keeps the picture
        // it already had.
        assertEquals(show.getString(R.string.some_wrong), ShadowToast.getTextOfLatestToast());
        assertNotNull(show.imageView.getDrawable());
    }
}
