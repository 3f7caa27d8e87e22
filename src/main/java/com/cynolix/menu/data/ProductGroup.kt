/*
 * Models a grouped menu item made of slots at one fixed price, exposed through the MenuProduct
 * accessors. Its slot-derived properties read from each ProductGroupSlot. It is parcelled by hand:
 * writeToParcel and CREATOR.createFromParcel share one field order, and the slots delegate to
 * ProductGroupSlot's own parcelling.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.menu.model.MenuProduct
import java.math.BigDecimal

@Keep
data class ProductGroup(
    val id: Int,
    val name: String,
    override val productNumber: String? = null,
    val description: String,
    val price: BigDecimal,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val slots: List<ProductGroupSlot>,
    val availabilityMessage: String? = null,
    val allowSpecialInstructions: Boolean,
    val slug: String
) : MenuProduct, Parcelable {

    override val menuId: Int
        get() = id

    override val productName: String
        get() = name

    override val menuDescription: String
        get() = description

    override val menuImage: String?
        get() = imageUrl

    /**
     * True if at least one slot can be replaced. It is false when slots is empty.
     */
    val hasReplaceableSlot: Boolean
        get() = slots.any { it.canBeReplaced }

    /**
     * One entry per slot, in slot order, with null where a slot's defaultItem is null.
     */
    val defaultSlotSelections: List<Product?>
        get() = slots.map { it.defaultItem }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeString(productNumber)
            writeString(description)
            // BigDecimal goes through Java serialization, and createFromParcel casts it back with
            // readSerializable.
            writeSerializable(price)
            writeString(imageUrl)
            writeString(smallImageUrl)
            // The slot count is written first, so createFromParcel knows how many slots to read.
            writeInt(slots.size)
            slots.forEach { slot ->
                slot.writeToParcel(this, flags)
            }
            writeString(availabilityMessage)
            // The boolean is stored as 1 or 0 and read back as any nonzero value meaning true.
            writeInt(if (allowSpecialInstructions) 1 else 0)
            writeString(slug)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductGroup> = object : Parcelable.Creator<ProductGroup> {
            override fun createFromParcel(input: Parcel): ProductGroup {
                // The field order must match writeToParcel. The !! on name, description and slug
                // throws on null, and the price cast throws if the value is not a BigDecimal.
                return ProductGroup(
                    id = input.readInt(),
                    name = input.readString()!!,
                    productNumber = input.readString(),
                    description = input.readString()!!,
                    price = input.readSerializable() as BigDecimal,
                    imageUrl = input.readString(),
                    smallImageUrl = input.readString(),
                    slots = (0 until input.readInt()).map { ProductGroupSlot.CREATOR.createFromParcel(input) },
                    availabilityMessage = input.readString(),
                    allowSpecialInstructions = input.readInt() != 0,
                    slug = input.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
