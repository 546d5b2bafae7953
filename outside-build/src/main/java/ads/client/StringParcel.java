/*
 * Immutable parcelable holding one string. writeToParcel opens an object header, writes the value
 * as field 15, then closes the header using the offset it got back.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.safeparcelwriter.SafeParcelWriter;

public final class StringParcel extends parcelbase.BaseParcelable {
    public static final Parcelable.Creator<StringParcel> CREATOR = new androidx.activity.result.a_2(21);
    public final String value;

    public StringParcel(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest, 20293);
        // Readers must look for this value under field number 15; changing it breaks decoding on
        // the other side.
        SafeParcelWriter.writeString(dest, 15, this.value);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
