/*
 * Looks up the five views of one saved-file row once, so FileListAdapter can fill them and set
 * their click listeners without searching the layout again.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletra.scannerimages.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final TextView fileNameView;
    public final ImageView fileIcon;
    public final ImageView deleteIcon;
    public final ImageView shareIcon;
    public final RelativeLayout itemLayout;

    public FileViewHolder(View view) {
        super(view);
        this.fileNameView = (TextView) view.findViewById(R.id.fileName);
        this.fileIcon = (ImageView) view.findViewById(R.id.imageView);
        this.deleteIcon = (ImageView) view.findViewById(R.id.deleteIcon);
        this.shareIcon = (ImageView) view.findViewById(R.id.shareIcon);
        // The whole row is the touch target for opening the file.
        this.itemLayout = view.findViewById(R.id.itemLay);
    }
}
