/*
 * Holds one menu product with its sizes and presents it through the MenuProduct accessors.
 * getImageUrl picks an image from the default size or its first ingredient, and
 * toSingleSizeProduct and toSingleSizeProductOrNull copy the product down to one size. Parcelling
 * is written by hand: writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.cynolix.menu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.menu.model.MenuProduct
import java.io.Serializable

@Keep
data class Product(
    val id: Int,
    val name: String,
    val number: String?,
    val description: String,
    private val imageUrl: String?,
    val sizes: List<Size>,
    val defaultSize: Size?,
    val allowsSpecialInstructions: Boolean,
    val slug: String,
    val classCode: String? = null
) : MenuProduct, Parcelable, Serializable {

    override val menuId: Int
        get() = id

    override val productName: String
        get() = name

    override val productNumber: String?
        get() = number

    /**
     * Computed once per instance, and again on each copy. For example, number "12" and name "Soup"
     * give "12 Soup", while a null or blank number gives just "Soup".
     */
    val fullName = if (number == null || number.isBlank()) {
        name
    } else {
        "$number $name"
    }

    override val menuDescription: String
        get() = description

    val hasMultipleSizes: Boolean
        get() = sizes.size > 1

    override val menuImage: String?
        get() = getImageUrl()

    // Prefers the single default ingredient's image, then the default size's image, then the product's own.
    fun getImageUrl(): String? {
        // The local copy lets the compiler smart-cast defaultSize to non-null inside the when
        // condition.
        val defaultSize = defaultSize
        // The when yields an ingredient image only for a single-size, single-choice product. A
        // null result there still falls through the elvis chain below.
        return when {
            (!hasMultipleSizes
                    && defaultSize != null
                    && defaultSize.isSingleChoiceProduct
                    && defaultSize.defaultIngredients.isNotEmpty())
            -> {
                defaultSize.defaultIngredients[0].imageUrl
            }
            else -> {
                null
            }
        } ?: defaultSize?.imageUrl ?: imageUrl
    }

    /**
     * Linear scan that returns the first size with a matching id, or null when none matches or the
     * list is empty.
     */
    fun findSize(sizeId: Int): Size? {
        sizes.forEach { size ->
            if (size.id == sizeId) {
                return size
            }
        }

        return null
    }

    fun toSingleSizeProduct(sizeId: Int): Product {
        // An unknown id falls back to the first size. If sizes is empty, first() throws
        // NoSuchElementException.
        val size = sizes.find { size -> size.id == sizeId } ?: sizes.first()

        // The copy keeps every other field. The size's image replaces the product's own, which may
        // be null.
        return copy(
            sizes = listOf(size),
            defaultSize = size,
            imageUrl = size.imageUrl
        )
    }

    /**
     * Unlike toSingleSizeProduct, there is no fallback: an unmatched id returns null instead of a
     * product.
     */
    fun toSingleSizeProductOrNull(sizeId: Int): Product? {
        return sizes.find { size -> size.id == sizeId }?.let { size ->
            copy(
                sizes = listOf(size),
                defaultSize = size,
                imageUrl = size.imageUrl
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeString(number)
            writeString(description)
            writeString(imageUrl)
            // The count is written before the sizes so the reader knows how many Size records to
            // read.
            writeInt(sizes.size)
            sizes.forEach { size ->
                size.writeToParcel(this, flags)
            }
            // A 1 or 0 presence flag comes before the optional defaultSize. When unparcelled, it
            // becomes a separate Size instance from the matching list entry.
            defaultSize?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            // Parcel has no boolean writer used here, so the flag is stored as 1 or 0.
            writeInt(if (allowsSpecialInstructions) 1 else 0)
            writeString(slug)
            writeString(classCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(input: Parcel): Product {
                // The reads mirror writeToParcel exactly. The !! on name, description and slug
                // throws if a null was written for them.
                return Product(
                    id = input.readInt(),
                    name = input.readString()!!,
                    number = input.readString(),
                    description = input.readString()!!,
                    imageUrl = input.readString(),
                    sizes = (0 until input.readInt()).map { Size.CREATOR.createFromParcel(input) },
                    defaultSize = if (input.readInt() == 0) null else Size.CREATOR.createFromParcel(input),
                    allowsSpecialInstructions = input.readInt() != 0,
                    slug = input.readString()!!,
                    classCode = input.readString()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
