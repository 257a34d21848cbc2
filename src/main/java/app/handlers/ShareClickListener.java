/*
 * Shares or dismisses on click, chosen by mode: mode 0 sends a saved file from Documents/<app
 * name>/ to a chooser, and any other mode dismisses the AlertDialog held in target, as the save
 * dialog's cancel button does.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixletra.scannerimages.R;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    // 0: share a saved file (owner = adapter, target = file name); otherwise dismiss the dialog in target
    public final int mode;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FileListAdapter adapter = (FileListAdapter) owner;
                String fileName = (String) target;
                Context context = adapter.context;
                File file;
                // The same folder that ActionClickListener opens from and DeleteFileListener
                // deletes from.
                file = new File(new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS),
                        "/" + context.getResources().getString(R.string.app_name) + "/"), fileName
                );
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // A FileProvider content URI under packageName + ".provider" lets the receiving
                // app read the file.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // The share is always sent as application/pdf, whatever the file name's extension.
                shareIntent.setType("application/pdf");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                context.startActivity(
                        Intent.createChooser(
                                shareIntent,
                                "Share Image using"
                        )
                );
                break;
            default:
                ((AlertDialog) target).dismiss();
                break;
        }
    }

    /**
     * Arguments come as mode, owner, target; ActionClickListener puts mode last.
     */
    public ShareClickListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

}
