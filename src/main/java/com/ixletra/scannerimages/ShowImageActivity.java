/*
 * Preview screen for an image whose URI arrives as the "imageUri" string extra. It decodes and
 * shows the image, then stores both the URI and the bitmap in MediaHolder, which is how the crop
 * screen reaches the same image. Scan, crop and back are wired to OcrClickListener indices 0, 1
 * and 2. A result for request 123 replaces the shown image with MediaHolder.bitmap.
 */
package com.ixletra.scannerimages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.handlers.BaseScanActivity;
import app.handlers.OcrClickListener;

import app.media.MediaHolder;

import app.util.ScanHelper;

import java.io.IOException;
import java.io.InputStream;

public class ShowImageActivity
  extends BaseScanActivity
{
  public static final int DEFAULT_CODE = 0;
  public ImageView imageView;
  public ScanHelper imageScanner;
  public Uri imageUri;
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_image);
    checkNetwork(this);
    Intent intent = getIntent();
    // Without the extra nothing is set up, and imageView and imageScanner stay null.
    if (intent.hasExtra("imageUri"))
    {
      this.imageScanner = new ScanHelper(this, 0);
      
      this.imageView = ((ImageView)findViewById(R.id.imageView));
      
      ((RelativeLayout)findViewById(R.id.layoutScan)).setOnClickListener(new OcrClickListener(this, 0));
      
      ((RelativeLayout)findViewById(R.id.layoutCrop)).setOnClickListener(new OcrClickListener(this, 1));
      
      ((ImageView)findViewById(R.id.backBtn)).setOnClickListener(new OcrClickListener(this, 2));
      try
      {
        this.imageUri = Uri.parse(intent.getStringExtra("imageUri"));
        InputStream imageStream = getContentResolver().openInputStream(this.imageUri);
        // decodeStream returns null for data it cannot decode; that null is stored and shown
        // without an error.
        Bitmap bm = BitmapFactory.decodeStream(imageStream);
        MediaHolder.uri = this.imageUri;
        MediaHolder.bitmap = bm;
        this.imageView.setImageBitmap(bm);
        imageStream.close();
      }
      catch (IOException e)
      {
        // An unreadable image closes this screen, so scan and crop never run on an earlier one.
        e.printStackTrace();
        Toast.makeText(this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
        finish();
      }
    }
  }
  
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // On RESULT_OK the image is reloaded from MediaHolder.bitmap; any other result shows the
    // some_wrong toast.
    if (requestCode == 123)
    {
      if (resultCode == RESULT_OK) {
        this.imageView.setImageBitmap(MediaHolder.bitmap);
      }
      else
      {
        Toast.makeText(this, R.string.some_wrong, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
