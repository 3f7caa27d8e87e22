/*
 * Holds tax and service-fee amounts as BigDecimal and makes them Parcelable.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class TaxesAndFees(
  val taxes: BigDecimal,
  val serviceFee: BigDecimal
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Both amounts are written as Serializable, and the creator reads them back in this same
    // order, taxes then serviceFee; changing either side swaps the values.
    dest.writeSerializable(taxes)
    dest.writeSerializable(serviceFee)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaxesAndFees> = TaxesAndFeesCreator()
  }

  class TaxesAndFeesCreator : Parcelable.Creator<TaxesAndFees> {
    override fun createFromParcel(parcel: Parcel): TaxesAndFees {
      // The cast throws if the value at that position is null or not a BigDecimal.
      return TaxesAndFees(
        taxes = parcel.readSerializable() as BigDecimal,
        serviceFee = parcel.readSerializable() as BigDecimal
      )
    }

    override fun newArray(size: Int): Array<TaxesAndFees?> {
      return arrayOfNulls(size)
    }
  }
}
