/*
 * Handles clicks on the image screen by invoker code: 1 opens the crop screen for a result, 0 runs
 * text recognition on the bitmap shared through MediaHolder, and any other code goes back. scan
 * sends the bitmap to a remote recognizer proxy and reads back an array of results. It groups them
 * by their j and k values and joins their e_3 strings into lines. It then starts the result screen
 * with the text as the imageText extra, or shows a toast when nothing was found.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import app.binder.BinderWrapper;
import app.media.MediaHolder;
import app.remote.RemoteProxy;
import app.sparse.SparseItems;
import app.util.ParcelWriter;
import app.util.ScanHelper;

import com.google.android.gms.internal.vision.e_2;
import com.google.android.gms.internal.vision.h_2;
import com.google.android.gms.internal.vision.i_2;
import com.ixletra.scannerimages.FinalResultActivity;
import com.ixletra.scannerimages.PhotoCropActivity;
import com.ixletra.scannerimages.R;
import com.ixletra.scannerimages.ShowImageActivity;

public final class OcrClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (invoker) {
            default: {
                owner.onBackPressed();
                break;
            }
            case 1: {
                Intent intent = new Intent(owner, PhotoCropActivity.class);
                // The cropped result comes back through owner's onActivityResult under request
                // code 123.
                owner.startActivityForResult(intent, 123);
                break;
            }
            case 0: {
                // The owner's imageScanner is passed, but the image read is whatever bitmap was
                // last stored in MediaHolder, not anything tied to this view.
                scan(owner, owner.imageScanner, FinalResultActivity.class);
            }
        }
    }

    /**
     * Reads the text of MediaHolder.bitmap and opens resultScreen with it, or shows the no_text
     * toast.
     */
    public static void scan(BaseScanActivity activity, ScanHelper scanHelper, Class<?> resultScreen) {
        StringBuilder stringBuilder = new StringBuilder();

        // MediaHolder.bitmap must be set before scan runs, since its width and height are read at
        // once.
        Bitmap myBitmap = MediaHolder.bitmap;
        h_2 options = new h_2(null);
        i_2 recognizer = new i_2(scanHelper.context, options);
        int width = myBitmap.getWidth();
        int height = myBitmap.getHeight();
        Rect rect = new Rect();
        e_2[] arrayOfDetectionResult;
        // When b() returns null no request is sent and the result array is empty, which leads
        // straight to the no_text toast.
        if (recognizer.b() == null) {
            arrayOfDetectionResult = new e_2[0];
        } else {
            try {
                BinderWrapper bitmapBinder = new BinderWrapper(myBitmap);
                RemoteProxy remoteProxy = recognizer.b();
                ParcelWriter.checkNotNull(remoteProxy);
                Parcel parcel2 = remoteProxy.obtainRequest();
                // Request: the bitmap binder, the frame size and an empty crop rect
                parcel2.writeStrongBinder(bitmapBinder);
                parcel2.writeInt(1);
                // The value returned by beginObjectHeader is passed back to finishObjectHeader to
                // close that same block.
                int i2 = ParcelWriter.beginObjectHeader(parcel2, 20293);
                // Each field is written as a header with a field number and a byte size, 4 before
                // each int and 8 before the long, followed by its value.
                ParcelWriter.writeHeader(parcel2, 2, 4);
                parcel2.writeInt(width);
                ParcelWriter.writeHeader(parcel2, 3, 4);
                parcel2.writeInt(height);
                ParcelWriter.writeHeader(parcel2, 4, 4);
                parcel2.writeInt(0);
                ParcelWriter.writeHeader(parcel2, 5, 8);
                parcel2.writeLong(0L);
                ParcelWriter.writeHeader(parcel2, 6, 4);
                parcel2.writeInt(0);
                ParcelWriter.finishObjectHeader(parcel2, i2);
                parcel2.writeInt(1);
                i2 = ParcelWriter.beginObjectHeader(parcel2, 20293);
                ParcelWriter.writeParcelable(parcel2, 2, rect, 0);
                ParcelWriter.finishObjectHeader(parcel2, i2);
                // The reply is read as a typed array through e_2.CREATOR and then recycled; a
                // RemoteException anywhere in the exchange falls back to an empty array.
                Parcel parcel1 = remoteProxy.transact(parcel2, 3);
                arrayOfDetectionResult = parcel1.createTypedArray(e_2.CREATOR);
                parcel1.recycle();
            } catch (RemoteException remoteException) {
                arrayOfDetectionResult = new e_2[0];
            }
        }
        // Groups the results by their j value, each group keyed by k
        SparseArray<SparseArray<e_2>> groups = new SparseArray<>();
        int n;
        for (n = 0; n < arrayOfDetectionResult.length; n++) {
            e_2 result = arrayOfDetectionResult[n];
            // SparseArray.append with a key not above the last one behaves like put, so groups
            // stay sorted by key whatever the result order, and a repeated k within a group
            // replaces the earlier result.
            SparseArray<e_2> sparseArr = groups.get(result.j);
            if (sparseArr == null) {
                sparseArr = new SparseArray<>();
                groups.append(result.j, sparseArr);
            }
            sparseArr.append(result.k, result);
        }
        // Each group is wrapped in SparseItems under the same j key, keeping ascending j order.
        SparseArray<SparseItems> sparseArr = new SparseArray<>(groups.size());
        for (n = 0; n < groups.size(); n++) {
            sparseArr.append(groups.keyAt(n), new SparseItems(groups.valueAt(n)));
        }
        // Each group's elements are joined with newlines, and the group text is added after one
        // more newline. For example, groups holding A, B and C, D give newline A newline B newline
        // C newline D, and a group with no elements adds a lone newline.
        for (n = 0; n < sparseArr.size(); n++) {
            SparseItems items = sparseArr.get(sparseArr.keyAt(n));
            int i2 = items.elements.length;
            String str = "";
            if (i2 != 0) {
                StringBuilder stringBuilder2 = new StringBuilder(items.elements[0].e_3);
                i2 = 1;
                while (true) {
                    int length = items.elements.length;
                    if (i2 < length) {
                        stringBuilder2.append("\n");
                        stringBuilder2.append(items.elements[i2].e_3);
                        i2++;
                        continue;
                    }
                    str = stringBuilder2.toString();
                    break;
                }
            }
            stringBuilder.append("\n" + str);
        }

        // trim removes the leading newline and any outer whitespace, so results that are all blank
        // leave an empty string and take the toast branch.
        String string = stringBuilder.toString().trim();

        if (!string.isEmpty()) {
            Intent intent1 = new Intent(activity, resultScreen);
            intent1.putExtra("imageText", string);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing resultScreen in the task forward and
            // closes the activities above it, instead of stacking another copy.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent1);
        } else {
            Toast.makeText(activity, R.string.no_text, Toast.LENGTH_SHORT).show();
        }
    }

    public final ShowImageActivity owner;
    public final int invoker;

    public OcrClickListener(ShowImageActivity owner, int invoker) {
        this.invoker = invoker;
        this.owner = owner;
    }
}
