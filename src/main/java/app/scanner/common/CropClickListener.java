/*
 * Click handler for the crop button on the saiscannersampleapp3 image screen. It starts that
 * package's PhotoCropActivity for a result, so the answer returns to the owner's onActivityResult.
 */
package app.scanner.common;

import android.content.Intent;
import android.view.View;

import com.example.saiscannersampleapp3.PhotoCropActivity;
import com.example.saiscannersampleapp3.ShowImageActivity;

/**
 * Crop on the other version's image screen: opens that version's crop screen, whose result comes
 * back under request code 123.
 */
public final class CropClickListener implements View.OnClickListener {
    public final ShowImageActivity owner;

    public CropClickListener(ShowImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The request code 123 must match the one the owner checks for a crop result; the tests
        // assert this value.
        owner.startActivityForResult(new Intent(owner, PhotoCropActivity.class), 123);
    }
}
