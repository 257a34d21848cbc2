/*
 * Displays the image named by the "imageUri" extra and offers scan and crop actions on it. It
 * decodes the URI into a bitmap and stores both in the static ImageHolder fields;
 * PhotoCropActivity reads the URI and replaces the bitmap with its crop, which onActivityResult
 * shows when request code 123 returns RESULT_OK. Without the extra, only the banner is set up:
 * imageView and imageHelper stay null, and scan, crop and back get no listeners.
 */
package com.example.saiscannersampleapp3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.scanner.common.BaseActivity;
import app.scanner.common.CropClickListener;
import app.util.ScanHelper;
import app.scanner.common.ScanClickListener;
import app.scanner.common.image.ImageHolder;

import com.ixletra.scannerimages.R;

import java.io.IOException;
import java.io.InputStream;

public class ShowImageActivity extends BaseActivity {
    public ScanHelper imageHelper;
    public ImageView imageView;
    public ImageView bannerImage;
    public Uri imageUri;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        Intent intent = getIntent();
        if (intent.hasExtra("imageUri")) {
            // Created only when an image URI is present; the scan and crop listeners each receive
            // this activity.
            imageHelper = new ScanHelper(this, 0);
            imageView = (ImageView) findViewById(R.id.imageView);
            RelativeLayout layoutScan = (RelativeLayout) findViewById(R.id.layoutScan);

            layoutScan.setOnClickListener(new ScanClickListener(this));
            RelativeLayout layoutCrop = (RelativeLayout) findViewById(R.id.layoutCrop);
            layoutCrop.setOnClickListener(new CropClickListener(this));
            ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            try {
                // The extra holds the URI as a string, as MainActivity puts it with toString().
                imageUri = Uri.parse(intent.getStringExtra("imageUri"));
                Bitmap imageBitmap = null;

                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
                // is stored and shown as is.
                imageBitmap = BitmapFactory.decodeStream(imageStream);
                // Set in onCreate, so PhotoCropActivity finds this URI when the user taps crop.
                ImageHolder.uri = imageUri;
                ImageHolder.bitmap = imageBitmap;
                imageView.setImageBitmap(imageBitmap);
                imageStream.close();
            } catch (IOException e) {
                // An unreadable URI closes this screen, so scan and crop never run on an earlier
                // image.
                e.printStackTrace();
                Toast.makeText(this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        bannerImage = findViewById(R.id.mQurekhaBannerad);
        boolean isConnected = isNetworkAvailable(ShowImageActivity.this);
        if (isConnected == true) {
            bannerImage.setVisibility(View.VISIBLE);
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.openLink(ShowImageActivity.this, getString(R.string.qurekha_ad));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK for 123 keeps the current image and shows an error toast.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                imageView.setImageBitmap(ImageHolder.bitmap);
            } else {
                Toast.makeText(this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
