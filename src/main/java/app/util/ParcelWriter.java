/*
 * Static helpers that write length-prefixed fields into a Parcel. writeHeader handles sizes known
 * in advance. beginObjectHeader and finishObjectHeader must be called as a pair: the first
 * reserves a size slot and the second goes back and fills it once the body is written.
 * writeParcelable uses that pair around a Parcelable's own writeToParcel.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes safe-parcel data: each field has a header giving its field number and the byte size that
 * follows. A size below 0xFFFF shares the header int (size in the high half); a larger or not yet
 * known size is marked 0xFFFF and follows as an int of its own.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void writeHeader(Parcel parcel, int field, int size) {
        // A size of exactly 0xFFFF also takes the long form. In the short form it would fill the
        // high half with 0xFFFF, the same as the long-form marker. For field 2 and size 8 the
        // short header is (8 << 16) | 2 = 0x00080002. For size 0x10000 the header is 0xFFFF0002,
        // followed by 0x00010000.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | field);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | field);
        }
    }

    /**
     * Writes a header whose size is filled in by finishObjectHeader; returns where the body
     * starts.
     */
    public static int beginObjectHeader(Parcel parcel, int field) {
        // The size is not known yet, so the long form is always used, and a zero is written as a
        // placeholder for it.
        parcel.writeInt(0xFFFF0000 | field);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start is the position just after the placeholder int, so start - 4 is that placeholder.
        // With start 8 and a body of 12 bytes, end is 20, 12 is written at position 4, and the
        // position returns to 20 so later writes follow the body.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
        // A null value writes no header at all, so the field is simply absent from the parcel.
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, field);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }
}
