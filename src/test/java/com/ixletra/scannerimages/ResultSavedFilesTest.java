/*
 * Drives the scanned-text result screen and the saved-files list through their buttons and
 * dialogs, then checks what lands on the clipboard, in started intents, in toasts and on disk
 * under the app-named Documents folder. Each test builds a fresh FinalResultActivity from an
 * Intent carrying the text, or seeds files straight to disk before building SavedFilesActivity.
 * The small helpers open the save dialog, fill it in and write seed files, so each test reads as a
 * short user flow. A final test checks that SignInCache gives back one shared instance over its
 * preferences file.
 */
package com.ixletra.scannerimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.TextAction;
import app.handlers.PdfExportTask;
import app.signin.SignInCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-22: the result screen, saving and the saved files. */
@RunWith(RobolectricTestRunner.class)
public class ResultSavedFilesTest {
    /**
     * Public Documents/<app_name>, recomputed before each test;
     * saveDialogFollowsTheFormatAndIgnoresABlankName asserts it does not exist, so every test
     * relies on starting without it.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        AppFlow.resetHost();
        AppFlow.grantPermissions();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** The result screen as the image screen's Scan opens it. */
    private static FinalResultActivity result(String text) {
        // The text travels as the "imageText" extra; setup() takes the activity through create,
        // start and resume, so its views exist when the test clicks them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalResultActivity.class).putExtra("imageText", text);
        return Robolectric.buildActivity(FinalResultActivity.class, intent).setup().get();
    }

    private static Dialog openSaveDialog(FinalResultActivity result) {
        // getLatestDialog returns the last dialog shown, so this relies on the click showing the
        // save dialog at once, with no looper idling between.
        result.findViewById(R.id.save).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Any format string other than "PDF" checks the text radio button; the name is typed and the
     * format chosen before Save is clicked.
     */
    private static void saveAs(Dialog dialog, String name, String format) {
        ((EditText) dialog.findViewById(R.id.fileName)).setText(name);
        ((RadioButton) dialog.findViewById(format.equals("PDF") ? R.id.radioPdf : R.id.radioText)).setChecked(true);
        dialog.findViewById(R.id.saveBtn).performClick();
    }

    /**
     * Writes around the app: the folder is created first, any file of the same name is
     * overwritten, and the file exists before SavedFilesActivity lists the folder.
     */
    private File saved(String name, String text) throws Exception {
        File file = new File(folder, name);
        folder.mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void resultShowsTheTextAndEditSwapsToTheEditor() {
        FinalResultActivity result = result("first line\nsecond");
        assertEquals("first line\nsecond", ((TextView) result.findViewById(R.id.imageText)).getText().toString());
        // Edit hides the read-only text and its title and shows the editor and its title, with the
        // editor prefilled with the same text.
        result.findViewById(R.id.edit).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.editText).getVisibility());
        assertEquals("first line\nsecond", result.editText.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.imageText).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.edittitle).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void copyAndShareHandOnTheText() {
        FinalResultActivity result = result("copy me");
        // Copy puts the shown text on the primary clip and toasts the copied string.
        result.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(result.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.share).performClick();
        // Share starts a chooser; the ACTION_SEND intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("copy me", send.getStringExtra(Intent.EXTRA_TEXT));

        // Once the editor is showing, copy and share take its current text rather than the text
        // the screen was opened with.
        result.findViewById(R.id.edit).performClick();
        result.editText.setText("edited");
        result.findViewById(R.id.copy).performClick();
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        result.findViewById(R.id.share).performClick();
        // getNextStartedActivity takes intents off a queue, so this reads the second share, not
        // the first.
        send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("edited", send.getStringExtra(Intent.EXTRA_TEXT));

        result.findViewById(R.id.backBtn).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void saveDialogFollowsTheFormatAndIgnoresABlankName() {
        FinalResultActivity result = result("text");
        Dialog dialog = openSaveDialog(result);
        TextView extension = dialog.findViewById(R.id.fileExtension);
        ((RadioButton) dialog.findViewById(R.id.radioText)).setChecked(true);
        assertEquals(".txt", extension.getText().toString());
        ((RadioButton) dialog.findViewById(R.id.radioPdf)).setChecked(true);
        assertEquals(".pdf", extension.getText().toString());

        // A name of spaces only counts as blank: the dialog stays open and nothing is written, not
        // even the folder.
        saveAs(dialog, "   ", "Text");
        assertTrue(dialog.isShowing());
        assertFalse(folder.exists());

        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textSaveWritesTheEditedTextAndOverwritesTheName() throws Exception {
        FinalResultActivity result = result("old");
        saveAs(openSaveDialog(result), "notes", "Text");
        File file = new File(folder, "notes.txt");
        // The saved text gains a trailing newline, so "old" is stored as "old\n".
        assertEquals("old\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Takes the activity the first save started off the queue, so the second save's start is
        // the next one there.
        shadowOf(result).getNextStartedActivity();

        result.findViewById(R.id.edit).performClick();
        result.editText.setText("edited");
        Dialog dialog = openSaveDialog(result);
        saveAs(dialog, "notes", "Text");
        // Saving again under the same name replaces the file's content, so "notes.txt" now holds
        // the edited text and no second file is made.
        assertEquals("edited\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.isShowing());
        // A text save also toasts the pdf_success string.
        assertEquals(result.getString(R.string.pdf_success), ShadowToast.getTextOfLatestToast());
        AppFlow.next(result, SavedFilesActivity.class);
    }

    @Test
    public void pdfSaveShowsTheSpinnerThenExportsAfterThreeSeconds() throws Exception {
        FinalResultActivity result = result("pdf text");
        saveAs(openSaveDialog(result), "report", "PDF");
        // progressDialog is the activity's spinner field, already showing right after Save with
        // PDF chosen.
        ProgressDialog spinner = (ProgressDialog) result.progressDialog;
        assertTrue(spinner.isShowing());
        // After 2.9 s of main-looper time nothing has toasted yet; the next 0.2 s crosses the 3 s
        // mark, which dismisses the spinner and starts the export.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(spinner.isShowing());
        // The success toast can arrive after the looper jump, so the test polls for up to 5 s of
        // wall time, sleeping 20 ms and idling between checks.
        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            AppFlow.idle();
        }
        assertEquals(result.getString(R.string.pdf_success), ShadowToast.getTextOfLatestToast());
        AppFlow.next(result, SavedFilesActivity.class);
        byte[] pdf = Files.readAllBytes(new File(folder, "report.pdf").toPath());
        // Every PDF file starts with the bytes %PDF, so reading the first four bytes shows a real
        // PDF was written, not just an empty file.
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void savePdfCreatesNameDotPdfInTheAppFolderAndNestsOnSlashes() throws Exception {
        FinalResultActivity result = result("x");
        for (String name : new String[] {"plain", "sub/inner"}) {
            // Calls savePdf directly with an empty document; "sub/inner" must become sub/inner.pdf
            // in a subfolder, so savePdf has to create that directory.
            new PdfExportTask(result, "x", name, new TextAction(7, result)).savePdf(new PdfDocument());
            assertTrue(new File(folder, name + ".pdf").isFile());
        }
    }

    @Test
    public void savePdfReportsAFailedWrite() {
        FinalResultActivity result = result("x");
        // writeTo always throws the IOException a full disk gives, so the next assertion shows
        // savePdf passes the failure on to its caller.
        PdfDocument full = new PdfDocument() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                throw new IOException("No space left on device");
            }
        };
        PdfExportTask task = new PdfExportTask(result, "x", "full", new TextAction(7, result));
        assertThrows(IOException.class, () -> task.savePdf(full));
    }

    @Test
    public void savedFilesListsTextAndPdfFilesWithTheirIcons() throws Exception {
        // Only lower-case .txt and .pdf files should be listed: c.png, noext and e.PDF are left
        // out, which leaves two rows.
        saved("a.txt", "A");
        saved("b.pdf", "B");
        saved("c.png", "C");
        saved("noext", "D");
        saved("e.PDF", "E");
        SavedFilesActivity files = Robolectric.buildActivity(SavedFilesActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(files.fileNames.contains("a.txt") && files.fileNames.contains("b.pdf"));
        for (int i = 0; i < 2; i++) {
            // Row order is not assumed; each row's expected icon is picked from the name that row
            // shows.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.fileName)).getText().toString();
            int icon = name.endsWith(".txt") ? R.drawable.ico_txt : R.drawable.ico_pdf;
            // getCreatedFromResId gives the drawable resource the row's image was made from.
            assertEquals(icon, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        }
        files.findViewById(R.id.backBtn).performClick();
        assertTrue(files.isFinishing());
    }

    @Test
    public void rowOpensSharesAndDeletesItsFile() throws Exception {
        File file = saved("only.pdf", "P");
        SavedFilesActivity files = Robolectric.buildActivity(SavedFilesActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The content URI expected for the seeded file; opening and sharing must both hand out
        // this URI rather than a file path.
        Uri uri = Uri.parse("content://com.ixletra.scannerimages.provider/external_files/Documents/Image%20Text%20Scanner/only.pdf");

        row.findViewById(R.id.itemLay).performClick();
        // Row clicks start activities through the application context, so the intent is read from
        // the application's shadow, not the activity's.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("application/pdf", view.getType());
        // The viewer is granted read access to the content URI through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        row.findViewById(R.id.shareIcon).performClick();
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file from disk and its row from the adapter.
        row.findViewById(R.id.deleteIcon).performClick();
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOfAFileThatIsGoneSaysSo() throws Exception {
        File file = saved("gone.txt", "T");
        SavedFilesActivity files = Robolectric.buildActivity(SavedFilesActivity.class).setup().get();
        // The file is removed after the list was built, so its row still shows but no longer
        // matches a file.
        file.delete();
        ((RecyclerView) files.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.itemLay).performClick();
        // Tapping the stale row toasts file_not_exist and starts no activity.
        assertEquals(files.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInCacheIsOneInstanceOverItsPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds a value into the preferences file that the cache's prefs are expected to read.
        context.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("k", "v").commit();
        // The activity is only built, never created, yet serves as the context; asking again with
        // the application context must return the same object.
        SignInCache cache = SignInCache.getInstance(Robolectric.buildActivity(MainActivity.class).get());
        assertSame(cache, SignInCache.getInstance(context));
        assertEquals("v", cache.prefs.getString("k", null));
    }
}
