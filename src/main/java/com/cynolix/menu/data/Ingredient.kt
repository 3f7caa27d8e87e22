/*
 * Models one selectable menu ingredient with an optional extra cost, image, prerequisite ids and
 * calories, and moves it between Android components through a hand-written Parcel layout.
 * writeToParcel and IngredientCreator.createFromParcel must read and write fields in the same
 * order: three strings and the id, the image string, the cost as a Serializable, then the nullable
 * list and the Double, each preceded by a 1/0 presence flag.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.api.isNotZero
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Ingredient(
    val categoryKey: String,
    val categoryName: String,
    val id: Int,
    val name: String,
    val imageUrl: String? = null,
    val additionalCost: BigDecimal? = null,
    val requiresOneOf: List<Int>? = null,
    val calories: Double? = null
) : Parcelable, Serializable {

    /**
     * True when there is no requirement list, otherwise true only if at least one listed id is
     * selected; for requirements [3, 5] and selection [5] it gives true, while an empty
     * requirement list gives false.
     */
    fun hasAllRequirements(selectedIngredients: List<Int>): Boolean =
        requiresOneOf?.any { selectedIngredients.contains(it) }
            ?: true

    /**
     * A null cost counts as having no price.
     */
    fun hasPrice(): Boolean = additionalCost?.let { it.isNotZero } ?: false

    fun isCheese(): Boolean = categoryKey == "C"

    fun isExtra(): Boolean = categoryKey == "X"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryKey)
        dest.writeString(categoryName)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeSerializable(additionalCost)
        // Writes the flag, the size, then each element, so [4, 7] becomes 1, 2, 4, 7 and null
        // becomes just 0.
        requiresOneOf?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                dest.writeInt(it)
            }
        } ?: dest.writeInt(0)
        calories?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Ingredient> = IngredientCreator()
    }

    class IngredientCreator : Parcelable.Creator<Ingredient> {

        override fun createFromParcel(parcel: Parcel): Ingredient {
            // Arguments follow the write order exactly, and readString()!! throws if a null
            // arrives for a non-null field.
            return Ingredient(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Capacity is set to the stored size so the list is filled without growing.
                    ArrayList<Int>(size).apply {
                        (0 until size).forEach {
                            add(parcel.readInt())
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Ingredient?> = arrayOfNulls(size)

    }
}
