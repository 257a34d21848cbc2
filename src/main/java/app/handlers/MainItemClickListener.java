/*
 * Opens the store page of the app whose grid cell was tapped; the position indexes
 * MainActivity.featurePackages, so that array's order must match the grid.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.ixletra.scannerimages.MainActivity;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String packageName = activity.featurePackages[position];
        activity.openInPlayStore(packageName);
    }
}
