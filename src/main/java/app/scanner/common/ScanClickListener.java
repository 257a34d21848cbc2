/*
 * Scan click handler for the saiscannersampleapp3 image screen. It passes the owner and its
 * imageHelper to OcrClickListener.scan, and that package's FinalResultActivity is the screen
 * opened with the text.
 */
package app.scanner.common;

import android.view.View;

import app.handlers.OcrClickListener;

import com.example.saiscannersampleapp3.FinalResultActivity;
import com.example.saiscannersampleapp3.ShowImageActivity;

/**
 * Scan on the other version's image screen: OcrClickListener's text recognition, opening that
 * version's result screen.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final ShowImageActivity owner;

    public ScanClickListener(ShowImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The class argument decides which result screen OcrClickListener starts. Passing this
        // package's FinalResultActivity keeps the flow within these screens.
        OcrClickListener.scan(owner, owner.imageHelper, FinalResultActivity.class);
    }
}
