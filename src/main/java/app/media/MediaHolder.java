package app.media;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Static image state shared between screens. bitmap is null until set.
 */
public abstract class MediaHolder {
    public static Uri uri;
    public static final Boolean TRUE = true;
    public static Bitmap bitmap;

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }
}
