/*
 * Handles the buttons of FinalResultActivity's result screen, chosen by mode: edit, copy, share,
 * save, or back. Mode 0 swaps the read-only text view for the editor, and mode 3 copies the edits
 * back into activity.text and restores the view before saving. The static showSaveDialog builds
 * the save dialog, stores its views on the activity and wires FormatChangeListener,
 * ShareClickListener and ActionClickListener to them, so those listeners depend on it having run
 * first.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixletra.scannerimages.FinalResultActivity;
import com.ixletra.scannerimages.R;

public final class ResultClickListener implements View.OnClickListener {
    // 0: edit, 1: copy, 2: share, 3: save dialog, otherwise back
    public final int mode;
    public final FinalResultActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // isEditing is true while the editor is shown. Copy and share then take the editor's
                // text, and mode 3 copies edits back before opening the save dialog.
                activity.isEditing = true;
                // The editor starts from activity.text, while the read-only view is cleared and
                // hidden so only one copy is on screen.
                activity.editText.setVisibility(View.VISIBLE);
                activity.editText.setSelection(0);
                activity.editText.requestFocus();
                String text = activity.text;
                activity.editText.setText("" + text);
                activity.imageTextView.setText("");
                activity.imageTextView.setVisibility(View.GONE);
                activity.editTitleView.setVisibility(View.VISIBLE);
                activity.titleView.setVisibility(View.GONE);
                break;
            case 1:
                // A toast confirms the copy and the text goes to the system clipboard as plain
                // text labelled "Copied Text".
                text = activity.isEditing ? activity.editText.getText().toString() : activity.text;
                Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
                break;
            case 2:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // Sharing goes through a chooser with a text/plain SEND intent.
                shareIntent.putExtra("android.intent.extra.TEXT", activity.isEditing ? activity.editText.getText().toString() : activity.text);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_text)));
                break;
            case 3:
                // Without this step, edits made in the editor would be lost, since the save dialog
                // is given activity.text.
                if (activity.isEditing) {
                    activity.text = activity.editText.getText().toString();
                    activity.editText.setText("");
                    activity.editText.setVisibility(View.GONE);
                    activity.imageTextView.setVisibility(View.VISIBLE);
                    activity.imageTextView.setText("" + activity.text);
                    activity.isEditing = false;
                }
                showSaveDialog(activity, activity.text);
                break;
            default:
                // Back uses the activity's normal back handling.
                activity.onBackPressed();
                break;
        }
    }

    /**
     * Opens the save dialog for text; its views are stored on activity, where FormatChangeListener
     * and ActionClickListener read them.
     */
    public static void showSaveDialog(BaseScanActivity activity, String text) {
        // ActionClickListener writes saveText to the .txt file.
        activity.saveText = text;
        // Takes BaseScanActivity, not only FinalResultActivity, so any scanner screen can open the
        // same dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.save_dialog_layout, null);
        View fakeShadow = dialogView.findViewById(R.id.fakeShadow);
        fakeShadow.setVisibility(View.GONE);
        AlertDialog saveDialog = builder.create();
        // A transparent window background lets the layout's own shape show, and zero spacing in
        // setView stops the dialog adding padding around it.
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.setView(dialogView, 0, 0, 0, 0);
        activity.fileNameInput = dialogView.findViewById(R.id.fileName);
        activity.cancelButton = (Button) dialogView.findViewById(R.id.cancelBtn);
        activity.saveBtn = (Button) dialogView.findViewById(R.id.saveBtn);
        activity.typeView = dialogView.findViewById(R.id.fileExtension);
        activity.radioGroup = dialogView.findViewById(R.id.radioGroup);
        activity.radioGroup.setOnCheckedChangeListener(new FormatChangeListener(activity, dialogView));
        // Cancel uses ShareClickListener in its dismiss-only mode.
        activity.cancelButton.setOnClickListener(new ShareClickListener(1, activity, saveDialog));
        // Save gets the dialog view, to look up the checked format, and the dialog, to dismiss it.
        activity.saveBtn.setOnClickListener(new ActionClickListener(activity, dialogView, saveDialog, 1));
        saveDialog.show();
    }

    public ResultClickListener(FinalResultActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

}
