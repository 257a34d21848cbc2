/*
 * Supplies grid cells that each show a label with its icon, both taken from parallel arrays at the
 * same index.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.scannerimages.R;

public final class GridImageAdapter extends BaseAdapter {
    public final Context context;
    public final int[] icons;
    public final String[] labels;

    public GridImageAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        // The cell count follows labels, so icons needs at least as many entries or getView fails
        // at the missing index.
        return this.labels.length;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as is, and only its text and image are reset below, which
        // keeps scrolling from inflating new views.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.grid_item, null);
        } else {
            rowView = convertView;
        }
        TextView textView = rowView.findViewById(R.id.grid_text);
        ImageView imageView = rowView.findViewById(R.id.logo);
        textView.setText(labels[position]);
        imageView.setImageResource(icons[position]);
        return rowView;
    }

    @Override
    public final Object getItem(int position) {
        // Items are not looked up through the adapter; MainItemClickListener reads
        // MainActivity.featurePackages by position instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }
}
