package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.safeparcelwriter.SafeParcelWriter;

public final class IntPairParcel extends parcelbase.BaseParcelable {
    public static final Parcelable.Creator<IntPairParcel> CREATOR = new androidx.activity.result.a_2(20);
    public final int first;
    public final int second;

    public IntPairParcel(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The offset returned here must be passed to finishObjectHeader after all fields are written.
        // Field 1 holds first and field 2 holds second.
        int header = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeInt(dest, 1, this.first);
        SafeParcelWriter.writeInt(dest, 2, this.second);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
