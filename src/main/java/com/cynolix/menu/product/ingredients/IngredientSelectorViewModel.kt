/*
 * Keeps an editable copy of a configured product for an ingredient picker and publishes it through
 * a LiveData. Each product the repository stream emits becomes both the baseline and the working
 * copy, so a new emission discards pending edits. The edit methods copy the working product and
 * pass it to setCurrentProduct, and they do nothing until a product has arrived. saveProduct hands
 * the working copy back to the repository, while hasChanges compares caller-supplied values with
 * the baseline.
 */
package com.cynolix.menu.product.ingredients

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.EditProductRepository
import com.cynolix.menu.product.ProductAnalytics
import com.cynolix.menu.product.ProductSource
import io.reactivex.rxkotlin.subscribeBy

class IngredientSelectorViewModel(
    private val productSource: ProductSource?,
    private val editProductRepository: EditProductRepository,
    private val productAnalytics: ProductAnalytics
) : BaseViewModel() {

    private val mutableProduct = MutableLiveData<ConfiguredProduct>()
    val product: LiveData<ConfiguredProduct> = mutableProduct

    private var originalProduct: ConfiguredProduct? = null
    private var currentProduct: ConfiguredProduct? = null

    init {
        addDisposable(
            editProductRepository.getProduct()
                .subscribeBy(
                    onNext = {
                        setOriginalProduct(it)
                        setCurrentProduct(it)
                    }
                )
        )
    }

    private fun setCurrentProduct(product: ConfiguredProduct) {
        currentProduct = product
        // LiveData value assignment must run on the main thread.
        mutableProduct.value = product
    }

    private fun setOriginalProduct(product: ConfiguredProduct) {
        originalProduct = product
    }

    fun removeMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let {
            productAnalytics.trackIngredientRemoved(it, ingredient, productSource)
            // Removal cascades: each pass drops ids whose requirements are not all in the
            // remaining list, and the loop stops once a pass removes nothing. With C requiring B
            // and B requiring A, removing A drops B in the first pass and C in the second, and the
            // third pass ends the loop.
            var remaining = it.allMultiSelectIngredientIds.filter { id -> id != ingredient.id }
            do {
                val before = remaining.size
                // Ids with no matching ingredient are also dropped, because a null lookup fails
                // the == true test.
                remaining = remaining.filter { id ->
                    it.getIngredientById(id)?.hasAllRequirements(remaining) == true
                }
            } while (remaining.size != before)
            setCurrentProduct(it.copy(multiSelectIngredientIds = remaining))
        }
    }

    fun setNotes(notes: String) {
        currentProduct?.let {
            setCurrentProduct(it.copy(notes = notes))
        }
    }

    fun getNotes(): String {
        return currentProduct?.notes ?: ""
    }

    fun hasChanges(selectedIngredients: List<Int>, notes: String): Boolean {
        // Reports no changes until a product has arrived.
        val original = originalProduct ?: return false
        // Comparing as sets ignores order and duplicate ids.
        return original.allMultiSelectIngredientIds.toSet() != selectedIngredients.toSet() ||
            original.notes != notes
    }

    fun addMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let { product ->
            productAnalytics.trackIngredientAdded(product, ingredient, productSource)

            val multiSelect = product.selectedMultiSelectIngredients.map { it.id } + ingredient.id

            // keep only ingredients whose requirements are all part of the new selection
            val updatedIds = multiSelect.fold(ArrayList<Int>()) { list, ingredientId ->
                product.getIngredientById(ingredientId)?.let { item ->
                    if (item.hasAllRequirements(multiSelect)) {
                        list.add(ingredientId)
                    }
                }
                list
            }

            setCurrentProduct(product.copy(multiSelectIngredientIds = updatedIds))
        }
    }

    fun saveProduct() {
        currentProduct?.let {
            // Saving does not reset the baseline, which changes only when the repository emits
            // again.
            addDisposable(
                editProductRepository
                    .saveProduct(it)
                    .subscribeBy()
            )
        }
    }

    fun setSelectedIngredients(selectedIngredients: List<Int>) {
        currentProduct?.let {
            // Takes the list as given, without checking requirements.
            setCurrentProduct(it.copy(multiSelectIngredientIds = selectedIngredients))
        }
    }
}
