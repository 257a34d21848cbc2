/*
 * Static slots holding the current image URI and bitmap, shared across screens.
 */
package app.media;

import android.graphics.Bitmap;
import android.net.Uri;

public abstract class MediaHolder {
    public static Uri uri;
    public static Bitmap bitmap;
}
