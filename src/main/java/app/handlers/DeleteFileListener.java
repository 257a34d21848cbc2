package app.handlers;

import android.os.Environment;
import android.view.View;

import com.ixletra.scannerimages.R;

import java.io.File;

/**
 * Deletes Documents/<app_name>/<fileName> and removes the list row at the position captured at
 * bind time.
 */
public final class DeleteFileListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final String fileName;
    public final int position;

    @Override
    public final void onClick(View v) {
        try {
            File file = new File(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS), "/" + adapter.context.getResources().getString(R.string.app_name) + "/"), fileName);
            if (file.exists() && !file.delete()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // The row is removed when the file is gone, also when it was missing already; a file that
        // could not be deleted keeps its row.
        adapter.files.remove(position);
        adapter.notifyDataSetChanged();
    }

    public DeleteFileListener(FileListAdapter adapter, String fileName, int position) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.position = position;
    }

}
