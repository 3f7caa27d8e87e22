/*
 * Keeps the product being edited on the ingredients screen and publishes each new version through
 * the product LiveData. Each product from CartEditor's edit stream becomes both the baseline for
 * hasChanges and the current product. Every edit copies the current product and routes the copy
 * through updateProduct. Edits made before the first product arrives do nothing, and saveProduct
 * hands the current product back to CartEditor.
 */
package com.cynolix.menu.product.ingredients

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.cart.edit.CartEditor
import app.cart.edit.ProductChangeTracker

import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

import io.reactivex.rxkotlin.subscribeBy

class IngredientsViewModel(
    private val productSource: ProductSource?,
    private val editProductRepository: CartEditor,
    private val productAnalytics: ProductChangeTracker
) : BaseViewModel() {

    private var currentProduct: ConfiguredProduct? = null
    private var originalProduct: ConfiguredProduct? = null

    private val mutableProduct = MutableLiveData<ConfiguredProduct>()
    val product: LiveData<ConfiguredProduct> = mutableProduct

    /**
     * Empty when no product has loaded or its notes are null.
     */
    val notes: String
        get() = currentProduct?.notes.orEmpty()

    init {
        val disposable = editProductRepository.getEditProduct().subscribeBy(onNext = ::handleLoadedProduct)
        addDisposable(disposable)
    }

    /**
     * Every emission also resets the baseline, so edits made before it stop counting as changes.
     */
    private fun handleLoadedProduct(configuredProduct: ConfiguredProduct) {
        setOriginalProduct(configuredProduct)
        updateProduct(configuredProduct)
    }

    private fun updateProduct(configuredProduct: ConfiguredProduct) {
        currentProduct = configuredProduct
        mutableProduct.value = configuredProduct
    }

    private fun setOriginalProduct(configuredProduct: ConfiguredProduct) {
        this.originalProduct = configuredProduct
    }

    /**
     * Before any product has loaded there is no baseline, so this reports no changes. The ids are
     * compared sorted, not in raw order.
     */
    fun hasChanges(selectedIngredients: List<Int>, notes: String): Boolean {
        // Sorting keeps duplicates, so [1, 1] against [1] still counts as a change.
        return originalProduct?.let { oldProduct ->
            oldProduct.allMultiSelectIngredientIds.sorted() != selectedIngredients.sorted() ||
                oldProduct.notes != notes
        } ?: false
    }

    /**
     * Logs an addition and appends the id to the product's full multi-select id list.
     */
    fun toggleIngredient(ingredient: Ingredient) {
        currentProduct?.let { product ->
            productAnalytics.trackIngredientAdded(product, ingredient, productSource)

            val ingredientIds = product.allMultiSelectIngredientIds + ingredient.id
            updateProduct(product.copy(multiSelectIngredients = ingredientIds))
        }
    }

    /**
     * Logs a removal. Requirements are checked against the whole remaining set, repeated until no
     * more ids drop. If removing A drops B (B needs A), a C that needs B is dropped as well.
     */
    fun selectIngredient(ingredient: Ingredient) {
        currentProduct?.let { product ->
            productAnalytics.trackIngredientRemoved(product, ingredient, productSource)

            val ingredientIds = mutableListOf<Int>()
            // The starting set comes from selectedMultiSelectIngredients, not from
            // allMultiSelectIngredientIds as in toggleIngredient.
            val selectedIds = product.selectedMultiSelectIngredients.map(Ingredient::id) - ingredient.id

            // Keep only the remaining ingredients whose requirements are still met
            var remainingIds = selectedIds
            // Example: A, B and C are selected, B needs A, C needs B, and A is removed. Pass one
            // checks [B, C] and keeps [C]. Pass two keeps []. Pass three also keeps [], so the
            // size holds and the loop stops. Each pass keeps a subset of the previous one, so the
            // size can only fall and the loop always ends.
            do {
                val previousCount = remainingIds.size
                ingredientIds.clear()
                remainingIds.forEach { selectedId ->
                    val otherIngredient = product.getIngredientById(selectedId)

                    // Ids the product cannot resolve are dropped as well.
                    if (otherIngredient != null && otherIngredient.hasAllRequirements(remainingIds)) {
                        ingredientIds += selectedId
                    }
                }
                remainingIds = ingredientIds.toList()
            } while (remainingIds.size != previousCount)

            updateProduct(product.copy(multiSelectIngredients = ingredientIds))
        }
    }

    /**
     * Does nothing until a product has loaded.
     */
    fun updateNotes(notes: String) {
        val product = currentProduct ?: return
        updateProduct(product.copy(notes = notes))
    }

    /**
     * Saves the current product through CartEditor and registers the subscription with
     * addDisposable; before a product loads it does nothing.
     */
    fun saveProduct() {
        currentProduct?.let { product ->
            val disposable = editProductRepository.saveEditProduct(product).subscribeBy()
            addDisposable(disposable)
        }
    }

    /**
     * Replaces the whole selection as given, with no requirement check.
     */
    fun setSelectedIngredients(selectedIngredients: List<Int>) {
        currentProduct?.let { product ->
            updateProduct(product.copy(multiSelectIngredients = selectedIngredients))
        }
    }
}
