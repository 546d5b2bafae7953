/*
 * Rebuilds a b_2 from a Parcel by reading five values in a fixed order, then the extra float n,
 * and creates typed arrays of nulls for the Parcelable machinery.
 */
package speedview.state

import android.os.Parcel
import android.os.Parcelable
import speedview.state.b_2
import speedview.state.c_2

class SpeedViewStateCreator : Parcelable.Creator<b_2> {

    override fun createFromParcel(parcel: Parcel): b_2 {
        // Parcel values are positional, so these reads must follow the order in which the object
        // was written.
        val speedTo = parcel.readFloat()
        val speedPerSecond = parcel.readFloat()
        val endDegree = parcel.readInt()
        val size = parcel.readFloat()
        val speedometerStyle = parcel.readSerializable() as c_2
        return b_2(speedTo, speedPerSecond, endDegree, size, speedometerStyle).apply {
            n = parcel.readFloat()
            this.l?.l()
        }
    }

    override fun newArray(size: Int): Array<b_2?> = kotlin.arrayOfNulls(size)
}
