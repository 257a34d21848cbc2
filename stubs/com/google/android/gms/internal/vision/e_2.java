// Stand-in for Google Play services' on-device text recognition (not served by a registry here):
// one recognised line of text, as the recogniser's reply carries it.
package com.google.android.gms.internal.vision;

import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 implements Parcelable {
    /** The line's block number. */
    public final int j;
    /** The line's running index within its block. */
    public final int k;
    /** The line's words, joined by single spaces. */
    public final String e_3;

    public e_2(int j, int k, String e_3) {
        this.j = j;
        this.k = k;
        this.e_3 = e_3;
    }

    public static final Creator<e_2> CREATOR = new Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel in) {
            // Three bare fields in a fixed order, without the header and field ids of Play
            // services' safe-parcel objects.
            return new e_2(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(j);
        out.writeInt(k);
        out.writeString(e_3);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
