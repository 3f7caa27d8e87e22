/*
 * Models one cart line: a product with a chosen size, quantity, selected multi-select ingredient
 * ids, one chosen ingredient per single-select group name, and free-text fields. Almost every
 * derived view resolves through selectedSize, which looks up sizeId in the product; when no size
 * matches, most lists come back empty, totalPrice comes back null and the customization checks
 * return false. The ingredient lists compare the selection against the size's default, mikesWay
 * and single-select sets, and the customization and pricing checks build on those lists. The
 * object is immutable, and its Parcel form is written and read field by field in one fixed order.
 */
package com.cynolix.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.cart.ConfigurableProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Product
import app.api.sumBigDecimals
import java.io.Serializable
import java.math.BigDecimal

/**
 * multiSelectIngredients holds raw ingredient ids and is only resolved against the current size
 * when read; singleSelectIngredients maps a group name to the single ingredient picked in that
 * group.
 */
@Keep
data class ConfiguredProduct(
    val product: Product,
    override val sizeId: Int,
    override val quantity: Int,
    private val multiSelectIngredients: List<Int>,
    private val singleSelectIngredients: Map<String, Ingredient>,
    override val forName: String = "",
    override val notes: String = "",
    override val isUpsell: Boolean = false

) : ConfigurableProduct, Parcelable, Serializable {

    fun getSelectedSingleSelectIngredientForGroup(ingredientGroup: IngredientGroup) =
        singleSelectIngredients[ingredientGroup.name]

    val selectedSingleSelectIngredients get() =
        singleSelectIngredients

    val defaultIngredients get() =
        selectedSize?.defaultIngredients ?: emptyList()

    val allMultiSelectIngredientIds get() =
        multiSelectIngredients

    /**
     * Only groups flagged configurable count, so a selected id that lives only in a
     * non-configurable group is left out here but still appears in selectedMultiSelectIngredients.
     */
    val selectedConfigurableMultiSelectIngredients get() =
        selectedSize?.multiSelectIngredients?.filter {
            it.isConfigurable
        }?.flatMap{
            it.ingredients
        }?.filter{
            multiSelectIngredients.contains(it.id)
        } ?: emptyList()

    /**
     * Cheese is dropped here, just as the removed lists below report cheese separately from other
     * ingredients.
     */
    val selectedConfigurableDefaultIngredients get() =
        selectedConfigurableMultiSelectIngredients.filter {
            selectedSize?.defaultIngredientIds?.contains(it.id) == true
        }.filter {
            !it.isCheese()
        }

    // Default ingredients that are not single-choice options, not Mike's Way toppings and no longer selected
    val removedDefaultIngredients get(): List<Ingredient> {
        // Returning early keeps the later selectedSize!! calls from running when the size is
        // missing.
        var defaultIngredients = selectedSize?.defaultIngredients?.toMutableList() ?: return emptyList()
        val selectedDefaultIngredients = selectedMultiSelectIngredients.filter {
            selectedSize!!.defaultIngredientIds.contains(it.id)
        }

        val selectedSingleChoices = selectedSize!!.singleSelectIngredients.flatMap { it.ingredients }
        defaultIngredients = defaultIngredients.filter {
            !selectedSingleChoices.map{ it.id }.contains(it.id)
        } as MutableList<Ingredient>

        defaultIngredients = defaultIngredients.filter {
            !selectedSize!!.mikesWayIngredients.contains(it.id)
        } as MutableList<Ingredient>

        // Cheese is excluded here and reported by removedCheese instead, which runs the same steps
        // with the cheese test inverted.
        return defaultIngredients.filter {
            !selectedDefaultIngredients.contains(it) && !it.isCheese()
        }
    }

    val removedCheese: List<Ingredient> get() {
        var defaultIngredients = selectedSize?.defaultIngredients?.toMutableList() ?: return emptyList()
        val selectedDefaultIngredients = selectedMultiSelectIngredients.filter {
            selectedSize!!.defaultIngredientIds.contains(it.id)
        }

        val selectedSingleChoices = selectedSize!!.singleSelectIngredients.flatMap { it.ingredients }
        defaultIngredients = defaultIngredients.filter {
            !selectedSingleChoices.map{ it.id }.contains(it.id)
        } as MutableList<Ingredient>

        defaultIngredients = defaultIngredients.filter {
            !selectedSize!!.mikesWayIngredients.contains(it.id)
        } as MutableList<Ingredient>

        return defaultIngredients.filter {
            !selectedDefaultIngredients.contains(it) && it.isCheese()
        }
    }

    /**
     * List.minus drops every occurrence of a selected id, and ids missing from allIngredientsById
     * are silently skipped. For example, with mikesWay ids [3, 4, 9] and only 3 selected, the
     * ingredients for 4 and 9 are returned unless they are cheese.
     */
    val removedMikesWayIngredients get(): List<Ingredient> {
        val size = selectedSize ?: return emptyList()
        return size.mikesWayIngredients
            .minus(selectedMikesWayIngredients.map{it.id})
            .mapNotNull { size.allIngredientsById[it] }
            .filter { !it.isCheese() }
    }

    val singleSelectIngredientGroups get() :List<IngredientGroup>
        = if (selectedSize == null) emptyList() else selectedSize!!.singleSelectIngredients

    /**
     * Additional means selected but neither a default nor a mikesWay ingredient of the size, so
     * these are the user's add-ons.
     */
    val additionalMultiSelectIngredients get(): List<Ingredient> {
        if (selectedSize == null)
            return emptyList()

        return selectedMultiSelectIngredients.filterNot {
            selectedSize!!.defaultIngredientIds.contains(it.id)
        }.filterNot {
            selectedSize!!.mikesWayIngredients.contains(it.id)
        }
    }

    val additionalNonPremiumMultiSelectIngredients get(): List<Ingredient> =
        additionalMultiSelectIngredients.filterNot { it.isExtra() }

    /**
     * Ingredients failing hasPrice are skipped before additionalCost is read, so the !! only sees
     * priced ingredients.
     */
    private fun computePrice(ingredients: Iterable<Ingredient>) =
        ingredients
            .filter { it.hasPrice() }
            .map { it.additionalCost!! }
            .sumBigDecimals()

    /**
     * The multi-select side goes through selectedMultiSelectIngredients, so an id not found in the
     * current size adds nothing to the price.
     */
    val extraPrice get() =
        computePrice(selectedMultiSelectIngredients) + computePrice(singleSelectIngredients.values)

    val selectedMikesWayIngredients get() =
        selectedMultiSelectIngredients.filter {
            selectedSize!!.mikesWayIngredients.contains(it.id)
        }

    /**
     * Ids are resolved through the size's groups, so the result follows group order rather than
     * the order of the stored id list.
     */
    val selectedMultiSelectIngredients get(): List<Ingredient> {
        val allIngredients = selectedSize?.multiSelectIngredients
            ?.flatMap { it.ingredients }
            ?: emptyList<Ingredient>()

        val selectedIngredientsList =
            allIngredients.filter { multiSelectIngredients.contains(it.id) }

        return selectedIngredientsList
    }

    val selectedPremiumMultiSelectIngredients get() =
        selectedMultiSelectIngredients.filter { it.isExtra() }

    /**
     * Only positive ids are kept from the combined multi-select and single-select ids.
     */
    override val allSelectedSupportedIngredientIds get() =
        (selectedMultiSelectIngredients.map{it.id} + singleSelectIngredients.values.map{it.id})
            .filter { it > 0 }

    override val id get() = product.id

    val name get() =
        product.name

    val fullName get() =
        product.fullName

    val description get() =
        product.description

    /**
     * For a single-choice product, the first chosen ingredient's image replaces the size image; if
     * neither exists, the product image is used.
     */
    val imageUrl get(): String? {
        var url = size?.imageUrl

        if (size?.isSingleChoiceProduct == true) {
            val ingredientImage = singleSelectIngredients.values.firstOrNull()?.imageUrl
            if (ingredientImage != null)
                url = ingredientImage
        }

        return url ?: product.getImageUrl()
    }

    /**
     * The override uses the ingredient's imageUrl, because ingredients have only the one image
     * here.
     */
    val smallImageUrl get(): String? {
        var url = size?.smallImageUrl

        if (size?.isSingleChoiceProduct == true) {
            val ingredientImage = singleSelectIngredients.values.firstOrNull()?.imageUrl
            if (ingredientImage != null)
                url = ingredientImage
        }

        return url ?: product.getImageUrl()
    }

    val selectedSize
        get() = product.findSize(sizeId)

    val size get() = selectedSize

    /**
     * For example, a size price of 8.00, extras of 1.50 and quantity 2 give (8.00 + 1.50) × 2 =
     * 19.00.
     */
    val totalPrice get(): BigDecimal? {
        val price = selectedSize?.price ?: return null
        return (price + extraPrice).multiply(quantity.toBigDecimal())
    }

    /**
     * Counts the mikesWay ingredients that are not selected: with 4 in the size and 3 selected,
     * the result is 1.
     */
    val mikesWayDelta get(): Int {
        val size = selectedSize ?: return 0
        return size.mikesWayIngredients.size - selectedMikesWayIngredients.size
    }

    fun hasConfigurableMultiSelectIngredients() =
        this.selectedSize?.hasConfigurableMultiSelectIngredients ?: false

    fun hasConfigurableSingleSelectIngredients() =
        this.selectedSize?.hasConfigurableSingleSelectIngredients ?: false

    val configurableMultiSelectIngredients get(): List<IngredientGroup> =
        selectedSize?.configurableMultiSelectIngredients ?: emptyList()

    val isCustomized: Boolean get() =
        isSingleSelectCustomized() || isMultiSelectCustomized()

    /**
     * Same as isMultiSelectCustomized, except that only add-ons failing isExtra count, so adding
     * premium items alone does not make this true.
     */
    fun isNonPremiumMultiSelectCustomized() =
        removedMikesWayIngredients.isNotEmpty()
            || removedDefaultIngredients.isNotEmpty()
            || removedCheese.isNotEmpty()
            || additionalNonPremiumMultiSelectIngredients.isNotEmpty()
            || notes.isNotEmpty()

    fun isMultiSelectCustomized() =
        removedMikesWayIngredients.isNotEmpty()
            || removedDefaultIngredients.isNotEmpty()
            || removedCheese.isNotEmpty()
            || additionalMultiSelectIngredients.isNotEmpty()
            || notes.isNotEmpty()

    /**
     * Plain list equality is used, so order matters. The default ids follow group order, while the
     * actual ids follow the map's iteration order. For example, default [5] against a selected [7]
     * gives true. A non-empty notes field also counts as customized.
     */
    fun isSingleSelectCustomized() =
        selectedSize?.let{ size ->
            val defaultSelectedSingleSelectItems = size.singleSelectIngredients
                .flatMap { it.ingredients }
                .map { it.id }
                .filter { size.defaultIngredientIds.contains(it) }
                .toList()
            val actualSelectedSingleSelectItems = singleSelectIngredients
                .values
                .map { it.id }
                .toList()
            defaultSelectedSingleSelectItems != actualSelectedSingleSelectItems || notes.isNotEmpty()
        } ?: false

    fun supportsMikesWay() =
        selectedSize?.mikesWayIngredients?.isNotEmpty() ?: false

    /**
     * Set comparison ignores order and duplicates, so this is true only when every mikesWay id of
     * the size is selected.
     */
    fun isMikesWay() =
        if (selectedSize == null) {
            false
        } else if (!supportsMikesWay()) {
            false
        } else {
            selectedMikesWayIngredients.map {
                it.id
            }.toSet() == selectedSize!!.mikesWayIngredients.toSet()
        }

    /**
     * True only when the size has mikesWay ingredients and none of them are selected.
     */
    fun isPlain() =
        supportsMikesWay() && selectedMikesWayIngredients.isEmpty()

    fun isMultiSelectIngredientSelected(ingredient: Ingredient) =
        multiSelectIngredients.contains(ingredient.id)

    fun getIngredientById(ingredientId: Int) =
        selectedSize?.allIngredientsById?.get(ingredientId)

    /**
     * A product with several sizes counts as configurable even when its current size has no
     * options.
     */
    fun isConfigurable() = product.hasMultipleSizes || size?.isConfigurable() == true

    override fun describeContents() = 0

    /**
     * The field order written here must match the read order in createFromParcel exactly. Each
     * list is prefixed by its count, and isUpsell is written as an int, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product.writeToParcel(parcel, flags)
        parcel.writeInt(sizeId)
        parcel.writeInt(quantity)
        parcel.writeInt(multiSelectIngredients.size)
        multiSelectIngredients.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(singleSelectIngredients.size)
        singleSelectIngredients.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        parcel.writeString(forName)
        parcel.writeString(notes)
        parcel.writeInt(if (isUpsell) 1 else 0)
    }

    class ConfiguredProductCreator : Parcelable.Creator<ConfiguredProduct> {
        /**
         * Constructor arguments are evaluated left to right, which is why each readInt and
         * readString here lines up with the write sequence.
         */
        override fun createFromParcel(parcel: Parcel) =
            ConfiguredProduct(
                Product.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                (1..parcel.readInt()).map {
                    // A count of 0 makes the range 1..0 empty, so no ints are read.
                    parcel.readInt()
                },
                (1..parcel.readInt()).map {
                    // Each entry reads its group-name key first and then the ingredient, the same
                    // order writeToParcel uses.
                    parcel.readString() to Ingredient.CREATOR.createFromParcel(parcel)
                }.toMap() as Map<String, Ingredient>,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) =
            arrayOfNulls<ConfiguredProduct>(size)
    }

    companion object {
        @Suppress("Unused")
        @JvmField val CREATOR: Parcelable.Creator<ConfiguredProduct> = ConfiguredProductCreator()
    }
}
