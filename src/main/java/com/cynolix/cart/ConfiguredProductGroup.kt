/*
 * Models a product group that has been configured for the cart: a ProductGroup, a quantity, one
 * selection per slot (null while a slot is empty) and optional name and notes. Display fields and
 * id are read through from the wrapped group, and totalPrice combines the group price with each
 * chosen product's extra charge. Parceling writes the fields in a fixed order that
 * ConfiguredProductGroupCreator reads back in the same order. getDrinkSlotFirst reorders the
 * selections so that a matching drink selection comes first.
 */
package com.cynolix.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.api.sumBigDecimals
import app.cart.ConfigurableGroupItem
import com.cynolix.api.models.PluCategory
import com.cynolix.menu.data.ProductGroup
import java.math.BigDecimal

@Keep
data class ConfiguredProductGroup(
    val productGroup: ProductGroup,
    override val quantity: Int,
    override val slotSelections: List<ConfiguredProduct?>,
    override val forName: String = "",
    override val notes: String = "",
) : ConfigurableGroupItem, Parcelable {

    /**
     * The id is the wrapped group's id, so two configurations of the same group share it.
     */
    override val id: Int
        get() = productGroup.id

    val imageUrl: String?
        get() = productGroup.imageUrl

    val name: String
        get() = productGroup.name

    /**
     * Empty slots are skipped, extras are added to the base price and the sum is multiplied by
     * quantity; e.g. price 5.00, extras 1.00 and 0.50 plus one null slot, quantity 2 gives (5.00 +
     * 1.50) × 2 = 13.00.
     */
    val totalPrice: BigDecimal
        get() = (productGroup.price + slotSelections.filterNotNull().map { it.extraPrice }.sumBigDecimals())
            .times(quantity.toBigDecimal())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here (group, quantity, slot count, each slot, forName, notes) must match the
     * read order in createFromParcel exactly, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        productGroup.writeToParcel(parcel, i)
        parcel.writeInt(quantity)
        parcel.writeInt(slotSelections.size)
        // Each slot is written as a 0 flag for an empty slot, or as a 1 flag followed by the
        // product, so nulls keep their positions.
        slotSelections.forEach { itemSelection ->
            if (itemSelection == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                itemSelection.writeToParcel(parcel, i)
            }
        }
        parcel.writeString(forName)
        parcel.writeString(notes)
    }

    // Moves the first selection that is one of the drinks to the front of the list.
    fun getDrinkSlotFirst(drinks: PluCategory?): List<ConfiguredProduct?> {
        // With no drink category the selections come back unchanged, in their original order.
        if (drinks != null) {
            for (item in slotSelections) {
                // The first selection whose id is in the category wins, and the rest follow in
                // their original order with it taken out.
                if (drinks.items.contains(item?.id)) {
                    val items = mutableListOf<ConfiguredProduct?>()
                    items.add(item)
                    items.addAll(
                        slotSelections
                            .filterNot { it?.id == item?.id }
                    )
                    return items
                }
            }
            // With a category given but no selection in it, the method throws instead of returning
            // the list.
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
        return slotSelections
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfiguredProductGroup> = ConfiguredProductGroupCreator()
    }

    class ConfiguredProductGroupCreator : Parcelable.Creator<ConfiguredProductGroup> {
        override fun createFromParcel(parcel: Parcel): ConfiguredProductGroup {
            val group = ProductGroup.CREATOR.createFromParcel(parcel)
            val quantity = parcel.readInt()
            // The slot count read here sizes the loop, so the list keeps the same length and
            // positions as when written.
            val size = parcel.readInt()
            val selections = mutableListOf<ConfiguredProduct?>()
            (0 until size).forEach { _ ->
                if (parcel.readInt() == 0) {
                    selections.add(null)
                } else {
                    selections.add(ConfiguredProduct.CREATOR.createFromParcel(parcel))
                }
            }
            // forName and notes are non-null Strings when written, so these reads are expected to
            // return non-null values.
            val forName = parcel.readString()!!
            val notes = parcel.readString()!!
            return ConfiguredProductGroup(group, quantity, selections, forName, notes)
        }

        override fun newArray(i: Int): Array<ConfiguredProductGroup?> {
            return arrayOfNulls(i)
        }
    }
}
