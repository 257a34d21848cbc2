/*
 * Handles two kinds of clicks, chosen by mode: opening a saved .txt or .pdf file from
 * Documents/<app name>/ in an outside viewer, and the save button of the dialog built by
 * ResultClickListener.showSaveDialog. The save path reads the typed name and the checked format
 * from views that showSaveDialog stored on BaseScanActivity. A PDF choice shows a progress dialog
 * and posts ActionListener mode 2 with the name. A Text choice writes activity.saveText at once
 * and opens SavedFilesActivity. The three Object fields mean different things in each mode and are
 * cast when used, so constructor arguments must match the mode.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixletra.scannerimages.R;
import com.ixletra.scannerimages.SavedFilesActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import app.actions.ActionListener;

public final class ActionClickListener implements View.OnClickListener {
    // 0: open a saved file (owner = adapter, detail = extension, target = file name)
    // otherwise: save button of the save dialog (owner = activity, detail = dialog view, target = dialog)
    public final int mode;
    public final Object owner;
    public final Object detail;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                String fileExtension = (String) detail;
                String mimeType;
                // The MIME type comes only from the extension the adapter split off the name; any
                // extension other than .txt or .pdf makes the click do nothing.
                if (fileExtension.equals(".txt")) {
                    mimeType = "text/plain";
                } else if (fileExtension.equals(".pdf")) {
                    mimeType = "application/pdf";
                } else {
                    return;
                }
                FileListAdapter adapter = (FileListAdapter) owner;
                String fileName = (String) target;
                File sdCardRoot = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS
                );
                Context context = adapter.context;
                // The folder is the same Documents/<app name>/ path that the text save writes to
                // and that the delete and share listeners use.
                String folder = "/" + context.getResources().getString(R.string.app_name) + "/";
                File file = new File(sdCardRoot, folder + fileName);
                // A missing file shows a toast instead of starting a viewer.
                if (file.exists()) {
                    Intent intent = new Intent("android.intent.action.VIEW")
                            .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
                    // The adapter's Context may not be an Activity, and starting an activity from
                    // a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Lets the receiving viewer read the content URI without holding storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.file_not_exist, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                BaseScanActivity activity = (BaseScanActivity) owner;
                String userInput = activity.fileNameInput.getText().toString().trim();
                // After trimming, an empty or all-space name does nothing and leaves the dialog
                // open; the dialog is dismissed only once a name was given.
                if (userInput.length() > 0) {
                    // Re-reads the checked button from the dialog view by the group's checked id,
                    // overwriting whatever FormatChangeListener stored in activity.format.
                    activity.format = (RadioButton) ((View) detail).findViewById(activity.radioGroup.getCheckedRadioButtonId());
                    if (activity.format.getText().equals("PDF")) {
                        // Indeterminate and not cancelable, so the user waits out the delay;
                        // onDestroy in BaseScanActivity dismisses it if the screen goes away
                        // first.
                        activity.progressDialog = ProgressDialog.show(activity, "", "File is Saving...", true, false);
                        activity.delayMillis = 3000L;
                        try {
                            // Any exception from posting is swallowed, so the progress dialog then
                            // stays until something else dismisses it.
                            new Handler().postDelayed(new ActionListener(2, activity, userInput), activity.delayMillis);
                        } catch (Exception e) {
                        }
                    } else if (activity.format.getText().equals("Text")) {
                        // This writes activity.saveText, which the save-dialog opener filled with
                        // the result text.
                        String text = activity.saveText;
                        File newFile;
                        File sdCardRoot = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS
                        );
                        String folder = "/" + activity.getResources().getString(R.string.app_name);
                        newFile = new File(
                                sdCardRoot.getAbsolutePath() + folder
                        );
                        // Creates Documents/<app name>/ on first save, since opening a stream in a
                        // missing folder fails.
                        if (!newFile.exists()) {
                            newFile.mkdirs();
                        }
                        try {
                            // For example, the name "notes" gives Documents/<app name>/notes.txt;
                            // FileOutputStream replaces an existing file of that name.
                            newFile = new File(newFile, userInput.concat(".txt"));
                            FileOutputStream fos = new FileOutputStream(newFile);
                            PrintWriter pw = new PrintWriter(fos);
                            pw.println(text);
                            pw.flush();
                            pw.close();
                            fos.close();
                            // Only a completed write reaches this line, so the success toast and
                            // the jump to the saved-files list come after the file is closed.
                            Toast.makeText(activity, R.string.pdf_success, Toast.LENGTH_SHORT).show();
                            activity.startActivity(new Intent(activity, SavedFilesActivity.class));
                        } catch (FileNotFoundException e) {
                            Toast.makeText(activity, R.string.pdf_fail, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (IOException e) {
                            Toast.makeText(activity, R.string.pdf_fail, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    ((AlertDialog) target).dismiss();
                }
                return;
            }
        }
    }

    /**
     * Arguments come as owner, detail, target, mode; ShareClickListener takes mode first.
     */
    public ActionClickListener(Object owner, Object detail, Object target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.detail = detail;
        this.target = target;
    }

}
