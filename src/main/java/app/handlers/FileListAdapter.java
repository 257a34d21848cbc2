/*
 * Lists saved file names in a RecyclerView, one file_item_layout row each, with an icon picked by
 * extension. Binding a row attaches three listeners that all hold this adapter and the row's name:
 * ActionClickListener mode 0 opens the file, DeleteFileListener removes it and its row, and
 * ShareClickListener mode 0 shares it.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletra.scannerimages.R;

import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * File names only, not paths; DeleteFileListener removes entries from this same list by
     * position.
     */
    public final ArrayList files;

    public FileListAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fvh = (FileViewHolder) holder;
        String fileName = (String) this.files.get(position);
        fvh.fileNameView.setText(fileName);
        // The extension runs from the last dot, so "scan.v2.pdf" gives ".pdf".
        int lastDotIndex = fileName.lastIndexOf(".");
        String fileExtension = fileName.substring(lastDotIndex);
        if (fileExtension.equals(".txt")) {
            fvh.fileIcon.setImageResource(R.drawable.ico_txt);
        } else if (fileExtension.equals(".pdf")) {
            fvh.fileIcon.setImageResource(R.drawable.ico_pdf);
        }
        fvh.itemLayout.setOnClickListener(new ActionClickListener(this, fileExtension, fileName, 0));
        // The position is captured at bind time and used later as the list index to remove.
        fvh.deleteIcon.setOnClickListener(new DeleteFileListener(this, fileName, position));
        fvh.shareIcon.setOnClickListener(new ShareClickListener(0, this, fileName));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(this.context).inflate(R.layout.file_item_layout, parent, false));
    }
}
