/*
 * Keeps the save dialog's extension label in step with the chosen format, showing ".pdf" for the
 * PDF button and ".txt" for the Text button.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class FormatChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BaseScanActivity activity;
    public final View view;

    public FormatChangeListener(BaseScanActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button is found in the dialog view, not the activity, because the radio group lives
        // in the inflated dialog.
        RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
        activity.format = radioButton;
        if (activity.format.getText().equals("PDF")) {
            activity.typeView.setText(".pdf");
        } else if (activity.format.getText().equals("Text")) {
            activity.typeView.setText(".txt");
        }
    }
}
