/*
 * Parcelable holder for an activity's result code and optional Intent. writeToParcel writes the
 * code, then a 0/1 presence marker, then the Intent only when it is present. The Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package app.activity

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(val resultCode: Int, val data: Intent?) : Parcelable {
    /**
     * Arguments are evaluated left to right, so the result code is read before the presence
     * marker.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel))

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "ActivityResult{resultCode=${resultCodeName(resultCode)}, data=$data}"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel): ActivityResult =
                ActivityResult(parcel)

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * -1 and 0 match Activity.RESULT_OK and RESULT_CANCELED; any other code prints as its
         * number, so 5 gives "5".
         */
        fun resultCodeName(code: Int): String = when (code) {
            -1 -> "RESULT_OK"
            0 -> "RESULT_CANCELED"
            else -> "$code"
        }
    }
}
