/*
 * Starts one of three image flows from MainActivity, chosen by mode when run. Modes 0 and 1 share
 * one file, sample_image.jpg in the app's external Pictures folder: the camera is told to write
 * its photo there, and ShowImageActivity is later handed that file's content URI. The gallery pick
 * and the camera capture each return through startActivityForResult with MainActivity's own
 * request code.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ixletra.scannerimages.MainActivity;
import com.ixletra.scannerimages.ShowImageActivity;

import java.io.File;

public final class ImageActionRunnable implements Runnable {
    // 0: show the captured image, 1: open the camera, otherwise pick from the gallery
    public final int mode;
    public final MainActivity activity;

    public ImageActionRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                File filesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The fixed name means each new capture replaces the previous photo.
                File imageFile = new File(filesDir, "sample_image.jpg");
                String authority = activity.getApplicationContext().getPackageName() + ".provider";
                Uri imageUri = FileProvider.getUriForFile(activity, authority, imageFile);
                Intent intent = new Intent(activity, ShowImageActivity.class);
                // The URI travels as a String extra, so ShowImageActivity must parse it back with
                // the "imageUri" key.
                intent.putExtra("imageUri", imageUri.toString());
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File filesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The camera cannot write into a folder that does not exist yet.
                if (!filesDir.exists()) {
                    filesDir.mkdirs();
                }
                File imageFile = new File(filesDir, "sample_image.jpg");
                // "output" is the MediaStore extra that tells the camera where to write the
                // full-size photo.
                intent.putExtra("output",
                        FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider",
                                imageFile));
                // Separate request codes let MainActivity tell a camera result from a gallery
                // result.
                activity.startActivityForResult(intent, activity.cameraRequestCode);
                break;
            }
            default: {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                activity.startActivityForResult(intent, activity.galleryRequestCode);
                break;
            }
        }
    }
}
