/*
 * Groups ingredients under one category key with selection flags, and parcels itself by writing
 * its own fields and then passing each ingredient to Ingredient.writeToParcel.
 * IngredientGroupCreator reads the same sequence back and rebuilds each ingredient through
 * Ingredient.CREATOR, so the field order has to match in both places.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class IngredientGroup(
    val categoryKey: String,
    val name: String,
    val isSingleSelect: Boolean,
    val isConfigurable: Boolean,
    val isSelectInStore: Boolean,
    val ingredients: List<Ingredient>,
    val mikesWay: Boolean = false
) : Parcelable, Serializable {

    fun isBread(): Boolean = categoryKey == INGREDIENT_CATEGORY_BREAD

    fun isExtras(): Boolean = categoryKey == INGREDIENT_CATEGORY_EXTRAS

    fun isFlavor(): Boolean = categoryKey == INGREDIENT_CATEGORY_FLAVOR

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryKey)
        dest.writeString(name)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSingleSelect) 1 else 0)
        dest.writeInt(if (isConfigurable) 1 else 0)
        dest.writeInt(if (isSelectInStore) 1 else 0)
        // The count goes before the ingredients so the reader knows how many to read; the final
        // flag comes after them.
        dest.writeInt(ingredients.size)
        ingredients.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (mikesWay) 1 else 0)
    }

    companion object {
        /**
         * These keys are compared with categoryKey, and the cheese and extras values match the
         * literals used by Ingredient.
         */
        const val INGREDIENT_CATEGORY_BREAD = "B"
        const val INGREDIENT_CATEGORY_CHEESE = "C"
        const val INGREDIENT_CATEGORY_EXTRAS = "X"
        const val INGREDIENT_CATEGORY_FLAVOR = "F"
        const val INGREDIENT_CATEGORY_MIKES_WAY = "Mike's Way"

        @JvmField
        val CREATOR: Parcelable.Creator<IngredientGroup> = IngredientGroupCreator()

    }

    class IngredientGroupCreator : Parcelable.Creator<IngredientGroup> {

        override fun createFromParcel(parcel: Parcel): IngredientGroup {
            return IngredientGroup(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                (0 until parcel.readInt()).map {
                    Ingredient.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IngredientGroup?> = arrayOfNulls(size)

    }

}
