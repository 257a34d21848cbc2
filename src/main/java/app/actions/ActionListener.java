/*
 * Runs one deferred step for a screen, picked by mode when it is built. Mode 2 passes the detail
 * to the owner's save callback as a file name. Mode 3 treats the detail as a gallery result,
 * checks that the picked content opens, and then starts the image screen with that Uri. Any other
 * mode does nothing, because the switch has no default.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.handlers.BaseScanActivity;

import com.ixletra.scannerimages.R;
import com.ixletra.scannerimages.ShowImageActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * A deferred step of a screen, chosen by mode. Mode 2 hands the typed file name (detail) to
 * owner.onFileSaved; mode 3 opens the picked image of the gallery result Intent (detail).
 */
public final class ActionListener implements Runnable {
    public final int mode;
    public final BaseScanActivity owner;
    /**
     * Its type depends on mode: a String for mode 2 and an Intent for mode 3. A mismatch fails
     * with a ClassCastException when run casts it.
     */
    public final Object detail;

    public ActionListener(int mode, BaseScanActivity owner, Object detail) {
        this.mode = mode;
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2:
                owner.onFileSaved((String) detail);
                break;
            case 3:
                Uri imageUri = ((Intent) detail).getData();
                // Opening the stream checks that the picked image can be read.
                try (InputStream imageStream = owner.getContentResolver().openInputStream(imageUri)) {
                    Intent intent = new Intent(owner, ShowImageActivity.class);
                    // The Uri travels as a string extra under "imageUri", so the image screen
                    // receives the address of the picked image rather than the bitmap itself.
                    intent.putExtra("imageUri", imageUri.toString());
                    owner.startActivity(intent);
                } catch (IOException e) {
                    // A missing or unreadable file makes openInputStream throw an IOException. The
                    // user then sees the some_wrong toast and no screen starts.
                    Toast.makeText(owner, R.string.some_wrong, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
