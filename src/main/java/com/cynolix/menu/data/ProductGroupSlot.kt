/*
 * Holds one slot of a product group (its candidate products, an optional default, a size id and a
 * quantity) and makes it Parcelable so it can travel in Android bundles. writeToParcel and CREATOR
 * must keep the same order: name, item count, each item behind a 0/1 presence flag, default item
 * behind its own flag, sizeId, quantity. A change to either side alone shifts every later read.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProductGroupSlot(
        val name: String,
        val availableItems: List<Product?>,
        val defaultItem: Product?,
        val sizeId: Int,
        val quantity: Int
) : Parcelable {

    /**
     * True only with at least two candidates; a null entry still counts toward the size, so [null,
     * p] gives true.
     */
    val canBeReplaced: Boolean
        get() = availableItems.size > 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(availableItems.size)
        // Each nullable product is preceded by a 0/1 presence flag
        for (product in availableItems) {
            if (product == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                product.writeToParcel(dest, flags)
            }
        }
        if (defaultItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultItem.writeToParcel(dest, flags)
        }
        dest.writeInt(sizeId)
        dest.writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductGroupSlot> = object : Parcelable.Creator<ProductGroupSlot> {
            override fun createFromParcel(parcel: Parcel): ProductGroupSlot = with(parcel) {
                ProductGroupSlot(
                        name = readString()!!,
                        availableItems = List(readInt()) {
                            if (readInt() != 0) Product.CREATOR.createFromParcel(this) else null
                        },
                        defaultItem = if (readInt() != 0) Product.CREATOR.createFromParcel(this) else null,
                        sizeId = readInt(),
                        quantity = readInt()
                )
            }

            override fun newArray(size: Int): Array<ProductGroupSlot?> = arrayOfNulls(size)
        }
    }
}
