/*
 * Writes the given text onto one PDF page in the background and saves it as fileName.pdf in a
 * folder named after the app, under the public Documents directory. doInBackground draws first and
 * then saves, and turns any exception into false. onPostExecute then runs on the main thread: it
 * toasts success and opens the saved-files screen, or toasts failure. Only one page is ever
 * started, however long the text is.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixletra.scannerimages.R;
import com.ixletra.scannerimages.SavedFilesActivity;

import app.actions.TextAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfExportTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Its owner supplies the activity for the result toast and the next screen, so it must be
     * non-null by the time onPostExecute runs.
     */
    public TextAction callback = null;

    @Override
    public final Boolean doInBackground(Void... voids) {
        try {
            PdfDocument document = new PdfDocument();
            drawText(document);

            savePdf(document);
            return true;
        } catch (Exception e) {
            // Any failure, including an IOException or IllegalStateException from savePdf, reports
            // false instead of crashing the worker thread.
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The toast and the next screen use callback's owner, not the stored context.
        final BaseScanActivity activity = callback.owner;

        if (result) {
            Toast.makeText(activity, R.string.pdf_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, SavedFilesActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.pdf_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public final String text;
    public final String fileName;
    public final Context context;

    public PdfExportTask(BaseScanActivity activity, String text, String fileName, TextAction callback) {
        this.text = text;
        this.fileName = fileName;
        this.callback = callback;
        this.context = activity;
    }

    public final void savePdf(PdfDocument document) throws IOException {
        // The app name becomes the folder name, so fileName scan ends up as Documents, then the
        // app name folder, then scan.pdf.
        String filePath = context.getResources().getString(R.string.app_name);
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        filePath = file.getAbsolutePath() + "/" + filePath;
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file2 = new File(dir, fileName + ".pdf");
        File parent = file2.getParentFile();
        // The earlier mkdirs result is not checked; this second check throws if the folder still
        // does not exist, and doInBackground turns that into false.
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("Couldn't create directory: " + parent);
        }

        // An old file that cannot be deleted is written over in place
        boolean stillExists = file2.exists() && !file2.delete();

        // If the old file could not be deleted it is opened and written over; otherwise a fresh
        // file is created, and if createNewFile returns false nothing is written.
        if (stillExists || file2.createNewFile()) {
            FileOutputStream fos = new FileOutputStream(file2);
            try {
                document.writeTo(fos);
            } finally {
                fos.close();
                document.close();
            }
        }
    }

    public final void drawText(PdfDocument document) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // One page the size of the screen
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(displayMetrics.widthPixels,
                displayMetrics.heightPixels, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(16.0F);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));

        String text = this.text;
        int W = page.getCanvas().getWidth();
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // StaticLayout wraps the text to the canvas width with normal spacing (multiplier 1, extra
        // 0) and no font padding, drawing from the top-left corner.
        new StaticLayout(text, paint, W, align, 1.0F, 0.0F, false).draw(page.getCanvas());
        document.finishPage(page);
    }
}
