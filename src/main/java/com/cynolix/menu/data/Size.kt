/*
 * Describes one size of a product: its price, images, default ingredients and the ingredient
 * groups a user may choose from, plus a list of ingredient ids and an optional extra group. The
 * derived properties split supportedIngredients into single-select and multi-select groups, then
 * keep only the configurable ones. isConfigurable and the has flags are built on these, and each
 * is recomputed from the lists on every access. The class travels as a Parcelable, with
 * writeToParcel and CREATOR handling the fields in the same fixed order.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Size(
    val id: Int,
    val name: String,
    val price: BigDecimal,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val defaultIngredients: List<Ingredient>,
    val supportedIngredients: List<IngredientGroup>,
    val mikesWayIngredients: List<Int>,
    val extraIngredientsGroup: IngredientGroup?
) : Parcelable, Serializable {

    /**
     * Flattens the ingredients of all supported groups. If the same id appears in more than one
     * group, the ingredient from the later group wins.
     */
    val allIngredientsById: Map<Int, Ingredient>
        get() = supportedIngredients.flatMap({ it.ingredients }).associateBy { it.id }

    val configurableMultiSelectIngredients: List<IngredientGroup>
        get() = multiSelectIngredients.filter { it.isConfigurable }

    val configurableSingleSelectIngredients: List<IngredientGroup>
        get() = singleSelectIngredients.filter { it.isConfigurable }

    val defaultIngredientIds: List<Int>
        get() = defaultIngredients.map { it.id }

    /** @return *true* if this product has at least one customizable multi select ingredient */
    val hasConfigurableMultiSelectIngredients: Boolean
        get() = configurableMultiSelectIngredients.isNotEmpty()

    /** @return *true* if this product has at least one customizable single select ingredient */
    val hasConfigurableSingleSelectIngredients: Boolean
        get() = configurableSingleSelectIngredients.isNotEmpty()

    /** Determines whether this product can be configured by the user */
    fun isConfigurable() =
        hasConfigurableMultiSelectIngredients || hasConfigurableSingleSelectIngredients

    /**
     * True only if some configurable multi-select group is not an extras group. A size whose only
     * configurable multi-select group is extras gives false.
     */
    val hasNonExtraConfigurableMultiSelectIngredients: Boolean
        get() = configurableMultiSelectIngredients.any { !it.isExtras() }

    val multiSelectIngredients: List<IngredientGroup>
        get() = supportedIngredients.filter { !it.isSingleSelect }

    val singleSelectIngredients: List<IngredientGroup>
        get() = supportedIngredients.filter { it.isSingleSelect }

    /** Determines whether the product's supported ingredients consists of a single group and this group is single select */
    val isSingleChoiceProduct get() = supportedIngredients.size == 1 && supportedIngredients[0].isSingleSelect

    override fun describeContents() = 0

    /**
     * Each list is written as its size followed by its elements, so createFromParcel knows how
     * many records to read. For example, two default ingredients are written as 2 and then two
     * ingredient records.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            // BigDecimal has no Parcel method of its own, so it goes through Java serialization
            // and is cast back on read.
            writeSerializable(price)
            writeString(imageUrl)
            writeString(smallImageUrl)
            writeInt(defaultIngredients.size)
            defaultIngredients.forEach { it.writeToParcel(this, flags) }
            writeInt(supportedIngredients.size)
            supportedIngredients.forEach { it.writeToParcel(this, flags) }
            writeInt(mikesWayIngredients.size)
            mikesWayIngredients.forEach { writeInt(it) }
            // A 0 or 1 marker tells the reader whether an extra group record follows.
            if (extraIngredientsGroup == null)
                writeInt(0)
            else {
                writeInt(1)
                extraIngredientsGroup.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Size> {
            // Arguments are evaluated in order, mirroring writeToParcel exactly. Any change to one
            // side must be made to the other as well, or later fields will be read from the wrong
            // place in the parcel.
            override fun createFromParcel(parcel: Parcel) = Size(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString(),
                parcel.readString(),
                ArrayList<Ingredient>().apply { repeat(parcel.readInt()) { add(Ingredient.CREATOR.createFromParcel(parcel)) } },
                ArrayList<IngredientGroup>().apply { repeat(parcel.readInt()) { add(IngredientGroup.CREATOR.createFromParcel(parcel)) } },
                ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
                if (parcel.readInt() == 0) null else IngredientGroup.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Size>(size)
        }
    }
}
