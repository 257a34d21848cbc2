/*
 * Crop screen that loads the image at MediaHolder.uri and lets the user rotate it in 90-degree
 * steps. On Done, it writes the cropped bitmap into MediaHolder.bitmap and finishes with
 * RESULT_OK.
 */
package com.ixletra.scannerimages;

import android.os.Bundle;
import android.view.View;

import app.handlers.BaseScanActivity;

import app.media.MediaHolder;

import com.theartofdev.edmodo.cropper.CropImageView;

public class PhotoCropActivity
  extends BaseScanActivity
{
  public CropImageView cropView;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_crop);
    checkNetwork(this);
    this.cropView = ((CropImageView)findViewById(R.id.CropImageView));
    // Loading is asynchronous, so MediaHolder.uri must be set before this activity starts.
    this.cropView.setImageUriAsync(MediaHolder.uri);
  }
  
  public void onButtonClicked(View v)
  {
    switch (v.getId())
    {
    case R.id.layoutRotate: 
      this.cropView.rotateImage(90);
      break;
    case R.id.layoutDone: 
      // The crop goes back through MediaHolder.bitmap rather than an intent.
      MediaHolder.bitmap = this.cropView.getCroppedImage();
      setResult(RESULT_OK);
      finish();
      break;
    }
  }
}
