// Stand-in for com.theartofdev.edmodo android-image-cropper's CropImageView (not served by a
// registry here): an ImageView that loads an image off the main thread, rotates it and hands back
// the image inside its crop window, which covers the whole image (no crop-window gestures).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private Bitmap image;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUriAsync(final Uri uri) {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (IOException | RuntimeException e) {
                    // A failed load only prints its trace and shows no image; the library reports
                    // the error to its set-image-URI listener, which this stub lacks.
                    e.printStackTrace();
                }
                final Bitmap shown = loaded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(shown);
                    }
                });
            }
        });
    }

    public void rotateImage(int degrees) {
        if (image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            show(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
        }
    }

    public Bitmap getCroppedImage() {
        return image;
    }

    private void show(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }
}
