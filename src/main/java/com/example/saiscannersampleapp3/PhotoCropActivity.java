/*
 * Lets the user rotate and crop the image whose URI ShowImageActivity stored in ImageHolder.uri,
 * then hands the crop back through ImageHolder.bitmap. ShowImageActivity, for request code 123
 * with RESULT_OK, then displays that bitmap.
 */
package com.example.saiscannersampleapp3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.scanner.common.BaseActivity;
import app.scanner.common.image.ImageHolder;

import com.ixletra.scannerimages.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PhotoCropActivity extends BaseActivity {
    public CropImageView cropImageView;
    public ImageView bannerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        cropImageView = findViewById(R.id.CropImageView);
        bannerImage = findViewById(R.id.mQurekhaBannerad);
        // ImageHolder.uri must already be set; loading is asynchronous, so the image appears after
        // onCreate returns.
        cropImageView.setImageUriAsync(ImageHolder.uri);
        boolean isConnected = isNetworkAvailable(PhotoCropActivity.this);
        if (isConnected == true)
        {
            bannerImage.setVisibility(View.VISIBLE);
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openLink(PhotoCropActivity.this, getString(R.string.qurekha_ad));
            }
        });
    }

    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutRotate:
                // Each tap turns the image a further 90 degrees; four taps bring it back to the
                // start.
                cropImageView.rotateImage(90);
                break;
            case R.id.layoutDone:
                // Set before setResult and finish(), so the caller finds the new bitmap once it
                // sees RESULT_OK.
                ImageHolder.bitmap = cropImageView.getCroppedImage();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
