/*
 * Carries one Bitmap inside a Binder object. The field is final, so the bitmap is never replaced.
 */
package app.binder;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * A Binder that carries a bitmap to the text recogniser.
 */
public final class BinderWrapper extends Binder {
    public final Bitmap bitmap;

    public BinderWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
