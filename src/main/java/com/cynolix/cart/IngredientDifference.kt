/*
 * Records how a product's ingredient was changed: the kind of change, the original ingredient and,
 * if there is one, its replacement. The class can be passed through a Parcel: writeToParcel stores
 * the type's name, then the original ingredient, then a presence flag and the replacement, and
 * IngredientDifferenceCreator reads the same sequence back. equals and hashCode compare all three
 * fields, so two differences match when their contents match.
 */
package com.cynolix.cart

import android.os.Parcel
import android.os.Parcelable
import com.cynolix.menu.data.Ingredient

class IngredientDifference(
    val type: DifferenceType,
    val originalIngredient: Ingredient,
    val updatedIngredient: Ingredient?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The enum is stored by name, so renaming a DifferenceType constant makes older parcels
        // fail in valueOf when read.
        parcel.writeString(type.name)
        originalIngredient.writeToParcel(parcel, i)
        // A 0 or 1 flag marks whether a replacement follows, and the creator reads that flag
        // before deciding whether to read an Ingredient.
        if (updatedIngredient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            updatedIngredient.writeToParcel(parcel, i)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IngredientDifference) return false

        if (type != other.type) return false
        if (originalIngredient != other.originalIngredient) return false
        if (updatedIngredient != other.updatedIngredient) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with 0 for a missing replacement, so equal objects
     * always share a hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + originalIngredient.hashCode()
        result = 31 * result + (updatedIngredient?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IngredientDifference(type=$type, originalIngredient=$originalIngredient, updatedIngredient=$updatedIngredient)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IngredientDifference> = IngredientDifferenceCreator()
    }

    enum class DifferenceType {
        INGREDIENT_REPLACED,
    }

    class IngredientDifferenceCreator : Parcelable.Creator<IngredientDifference> {
        override fun createFromParcel(parcel: Parcel): IngredientDifference {
            return IngredientDifference(
                type = DifferenceType.valueOf(parcel.readString()!!),
                originalIngredient = Ingredient.CREATOR.createFromParcel(parcel),
                updatedIngredient = when (parcel.readInt()) {
                    0 -> null
                    else -> Ingredient.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<IngredientDifference?> {
            return arrayOfNulls(size)
        }

    }
}
