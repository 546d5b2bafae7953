/*
 * Serializes two strings as safe-parcel fields 1 and 2 inside one object header. CREATOR is a
 * ParcelCreator built with 21 that reads them back.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.parcel.ParcelCreator;
import ads.safeparcel.SafeParcelable;
import ads.safeparcelwriter.SafeParcelWriter;

public final class StringPairParcelable extends SafeParcelable {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelCreator(21);

    public final String first;
    public final String second;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here goes to finishObjectHeader, so the header can be closed
        // around the fields written between the two calls.
        int startPos = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeString(dest, 1, first);
        SafeParcelWriter.writeString(dest, 2, second);
        SafeParcelWriter.finishObjectHeader(dest, startPos);
    }

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
