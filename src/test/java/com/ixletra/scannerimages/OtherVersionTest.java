/*
 * Runs the screens imported from com.example.saiscannersampleapp3 and checks that they use this
 * program's shared classes: the splash step, MediaHolder through ImageHolder, OcrClickListener for
 * scanning, the crop request code and the common save dialog. Setup resets the host and grants
 * permissions as in the other suites.
 */
package com.ixletra.scannerimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import app.media.MediaHolder;
import app.scanner.common.image.ImageHolder;

import com.example.saiscannersampleapp3.FinalResultActivity;
import com.example.saiscannersampleapp3.PhotoCropActivity;
import com.example.saiscannersampleapp3.PrivacyActivity;
import com.example.saiscannersampleapp3.ShowImageActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The other version's screens, run through the program's classes they are joined to. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.resetHost();
        AppFlow.grantPermissions();
    }

    @Test
    public void splashRunsWithoutAdsAndStartOpensItsMainScreen() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.getstart).performClick();
        // Names are compared in full because this test's own package also has a MainActivity, and
        // the started screen must be the imported one.
        assertEquals(com.example.saiscannersampleapp3.MainActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageScreenSharesTheHolderScansAndCrops() throws Exception {
        File picture = AppFlow.textImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.png"), 900, 300,
                new String[] {"OTHER VERSION"}, new int[] {120});
        // The image screen is started directly with the same "imageUri" string extra that the
        // gallery step sends.
        Intent intent = new Intent().putExtra("imageUri", Uri.fromFile(picture).toString());
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        // ImageHolder extends MediaHolder, so the name ImageHolder.bitmap refers to MediaHolder's
        // own static field. The check shows both names point to one bitmap.
        assertSame(MediaHolder.bitmap, ImageHolder.bitmap);
        assertEquals(Uri.fromFile(picture), MediaHolder.uri);

        show.findViewById(R.id.layoutScan).performClick();
        Intent result = shadowOf(show).getNextStartedActivity();
        assertEquals(FinalResultActivity.class.getName(), result.getComponent().getClassName());
        // ScanClickListener passed this package's FinalResultActivity to OcrClickListener, and the
        // recognised text arrives as the "imageText" extra.
        assertEquals("OTHER VERSION", result.getStringExtra("imageText"));

        show.findViewById(R.id.layoutCrop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(PhotoCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Crop opens this package's PhotoCropActivity with the same request code 123 as the main
        // image screen.
        assertEquals(123, crop.requestCode);
    }

    @Test
    public void resultScreenCopiesAndSharesTheEditedText() {
        Intent intent = new Intent().putExtra("imageText", "scanned");
        FinalResultActivity result = Robolectric.buildActivity(FinalResultActivity.class, intent).setup().get();
        // Pressing edit switches the screen to its editable field. Copy and share must then take
        // the edited text rather than the scanned text.
        result.findViewById(R.id.edit).performClick();
        result.editTextView.setText("edited");
        result.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        result.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the actual send Intent is carried inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("edited", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resultScreenSavesThroughTheProgramsSaveDialog() throws Exception {
        Intent intent = new Intent().putExtra("imageText", "saved words");
        FinalResultActivity result = Robolectric.buildActivity(FinalResultActivity.class, intent).setup().get();
        // Save goes through ResultSaveClickListener into the shared save dialog, so the dialog's
        // views are looked up by this program's ids.
        result.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fileName)).setText("other");
        ((RadioButton) dialog.findViewById(R.id.radioText)).setChecked(true);
        dialog.findViewById(R.id.saveBtn).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                result.getString(R.string.app_name) + "/other.txt");
        // The file lies under the public Documents folder in a subfolder named after the app. It
        // holds the text followed by one newline, and the dialog closes after saving.
        assertEquals("saved words\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.isShowing());
    }
}
