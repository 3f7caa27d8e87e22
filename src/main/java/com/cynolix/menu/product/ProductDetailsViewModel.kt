/*
 * Holds the state of a product being configured and sends it to the cart. Product state comes from
 * editProductRepository.loadProduct(): each emission becomes currentProduct and is published
 * through product and sizes, and the first one is kept as originalProduct. The edit methods never
 * change currentProduct directly. Instead they copy it, change a field and save the copy to the
 * repository, so the new state appears only when loadProduct emits again. modifyOrder then picks
 * an add or edit request from isEditing, cartItemId and the upsell list, and publishes the outcome
 * to cartResult until clearCartResult resets it.
 */
package com.cynolix.menu.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import analytics.Analytics2
import analytics.ProductAddedEvent
import analytics.ProductChangedEvent

import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.cart.CartSession
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.SizeDifference
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Size
import com.cynolix.utils.SimpleApiException

import app.api.ApiResult
import app.api.ApiSuccess

import logging.Logger

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class ProductDetailsViewModel(
    private val cartItemId: String?,
    private val isEditing: Boolean,
    private val editProductRepository: EditProductRepository,
    private val cartRepository: CartRepository,
    private val configuredProductMapper: CartSession,
    private val analytics: Analytics2
) : BaseViewModel() {

    private val mutableProduct = MutableLiveData<ConfiguredProduct>()
    val product: LiveData<ConfiguredProduct>
        get() = mutableProduct

    private val mutableSizes = MutableLiveData<List<Size>>()
    val sizes: LiveData<List<Size>>
        get() = mutableSizes

    private val mutableCartResult = MutableLiveData<ApiResult?>()
    val cartResult: LiveData<ApiResult?>
        get() = mutableCartResult

    // Upsell products to add along with main product
    private val mutableUpsellProducts = MutableLiveData<List<ConfiguredProduct>>()
    val upsellProducts: LiveData<List<ConfiguredProduct>>
        get() = mutableUpsellProducts

    /**
     * Latest product from the repository. It stays null until the first emission, and until then
     * the product edit methods do nothing and getSizeDifference returns null.
     */
    private var currentProduct: ConfiguredProduct? = null
    /**
     * Kept here rather than in the saved product, and copied onto the product only when it is sent
     * to the cart.
     */
    private var note: String = ""

    /**
     * Snapshot of the first emission, used as the baseline for isSameProduct and
     * ProductChangedEvent. Any cart request fails while it is null.
     */
    private var originalProduct: ConfiguredProduct? = null

    /**
     * Both selection sets are remapped for the new size through configuredProductMapper, so they
     * are saved in the same copy as the new size id.
     */
    fun setSize(size: Size) {
        currentProduct?.let { product ->
            val newSingleSelection = configuredProductMapper.remapSingleSelect(
                product.selectedSingleSelectIngredients,
                size
            )
            val newMultiSelection = configuredProductMapper.remapMultiSelect(
                product.selectedMultiSelectIngredients,
                size
            )
            val productModifications = product.copy(
                sizeId = size.id,
                multiSelectIngredientIds = newMultiSelection,
                selectedSingleSelectIngredients = newSingleSelection
            )
            saveProduct(productModifications)
        }
    }

    /**
     * Requires the current product to have a size, because the !! throws when size is null.
     */
    fun getSizeDifference(size: Size): SizeDifference? = currentProduct?.let { product ->
        configuredProductMapper.calculateSizeDifference(
            product.size!!,
            size,
            product.selectedSingleSelectIngredients
        )
    }

    fun setSingleSelectIngredient(ingredient: Ingredient, ingredientGroup: IngredientGroup) {
        currentProduct?.let { product ->
            val newSelections = product.selectedSingleSelectIngredients.toMutableMap()
            // Keyed by group name, so a pick in a group replaces that group's previous choice.
            newSelections[ingredientGroup.name] = ingredient
            val productModifications =
                product.copy(selectedSingleSelectIngredients = newSelections)
            saveProduct(productModifications)
        }
    }

    fun addMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let { product ->
            val newSelections = product.allMultiSelectIngredientIds + ingredient.id
            val productModifications =
                product.copy(multiSelectIngredientIds = newSelections)
            saveProduct(productModifications)
        }
    }

    fun removeMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let { product ->
            val newSelections = product.allMultiSelectIngredientIds - ingredient.id
            val productModifications =
                product.copy(multiSelectIngredientIds = newSelections)
            saveProduct(productModifications)
        }
    }

    fun setNote(note: String) {
        this.note = note
    }

    fun setQuantity(quantity: Int) {
        currentProduct?.let { product ->
            val productModifications = product.copy(quantity = quantity)
            saveProduct(productModifications)
        }
    }

    /**
     * Set upsell products to add along with main product.
     * When these are set, addWithUpsells() is called instead of addToCart().
     */
    fun setUpsellProducts(upsellProducts: List<ConfiguredProduct>) {
        mutableUpsellProducts.value = upsellProducts
    }

    /**
     * Fails with NoSuchElementException until loadProduct has emitted. Branch order matters:
     * editing wins over everything, and upsells are used only for a new item with no cartItemId.
     * For example, isEditing false, cartItemId null and two upsells give addWithUpsells with three
     * products. The same case with no upsells goes to addToCart.
     */
    private fun getCartOperation(source: ProductSource?): Single<ApiSuccess> {
        val productToCart = currentProduct?.copy(note = note)
            ?: return Single.error(NoSuchElementException("Cart item unavailable."))

        val cartProduct = originalProduct
            ?: return Single.error(NoSuchElementException("Cart item unavailable."))

        return when {
            isEditing -> modifyCartItem(cartProduct, productToCart)
            // Check if we have upsell products to add
            cartItemId.isNullOrEmpty() && !upsellProducts.value.isNullOrEmpty() ->
                addWithUpsells(productToCart)
            cartItemId.isNullOrEmpty() -> addToCart(productToCart, source)
            else -> modifyCartItemWithNote(cartProduct, productToCart, cartItemId)
        }
    }

    /**
     * Failures are published to cartResult wrapped in SimpleApiException and also logged. The
     * onError handler means the error is consumed here rather than left unhandled.
     */
    fun modifyOrder(source: ProductSource?) {
        addDisposable(
            getCartOperation(source)
                .withLoading()
                .doOnSuccess {
                    mutableCartResult.value = it
                }.doOnError {
                    mutableCartResult.value = SimpleApiException(it)
                }
                .subscribeBy(
                    onError = {
                        Logger.error(it, "Error modifying order with product: ${currentProduct?.id}")
                    },
                    onSuccess = {
                        Logger.info("Completed order modification with product: ${currentProduct?.id}")
                    })
        )
    }

    /**
     * LiveData hands its last value to new observers, so resetting to null stops an old result
     * from being handled again.
     */
    fun clearCartResult() {
        mutableCartResult.value = null
    }

    /**
     * The added event is tracked only when a source is given, but the item is added either way.
     */
    private fun addToCart(product: ConfiguredProduct, source: ProductSource?): Single<ApiSuccess> {
        source?.let {
            analytics.track(ProductAddedEvent(product, it))
        }
        return cartRepository.addItem(product)
    }

    /**
     * Add main product and all upsell products to cart.
     * Tracks analytics for each product added.
     */
    private fun addWithUpsells(product: ConfiguredProduct): Single<ApiSuccess> {
        // The main product goes first. Every item, including the main one, is tracked with source
        // MENU rather than the caller's source.
        val allProducts = listOf(product) + (upsellProducts.value ?: emptyList())
        allProducts.forEach { p ->
            analytics.track(ProductAddedEvent(p, ProductSource.MENU))
        }
        return cartRepository.addMultipleItems(allProducts)
    }

    private fun modifyCartItem(
        originalProduct: ConfiguredProduct,
        updatedProduct: ConfiguredProduct
    ): Single<ApiSuccess> {
        // Only when isSameProduct returns true are the changed and added events tracked and the
        // edit sent. Otherwise it succeeds at once with ApiSuccess(true) and makes no request.
        return if (configuredProductMapper.isSameProduct(originalProduct, updatedProduct)) {
            analytics.track(ProductChangedEvent(originalProduct))
            analytics.track(ProductAddedEvent(updatedProduct, null))
            cartRepository.editOneProduct(cartItemId!!, updatedProduct)
        } else Single.just(ApiSuccess(true))
    }

    private fun modifyCartItemWithNote(
        originalProduct: ConfiguredProduct,
        updatedProduct: ConfiguredProduct,
        cartItemId: String
    ): Single<ApiSuccess> {
        // Same rule as modifyCartItem, but the request goes through updateItem with the given id.
        return if (configuredProductMapper.isSameProduct(originalProduct, updatedProduct)) {
            analytics.track(ProductChangedEvent(originalProduct))
            analytics.track(ProductAddedEvent(updatedProduct, null))
            cartRepository.updateItem(cartItemId, updatedProduct)
        } else Single.just(ApiSuccess(true))
    }

    /**
     * No handlers are given, so success is seen only through the next loadProduct emission.
     */
    private fun saveProduct(product: ConfiguredProduct) {
        addDisposable(
            editProductRepository.save(product)
                .subscribeBy()
        )
    }

    /**
     * Placed after the LiveData fields so they are already initialized if loadProduct emits during
     * subscribe.
     */
    init {
        addDisposable(
            editProductRepository
                .loadProduct()
                .subscribeBy(
                    onNext = {
                        updateProduct(it)
                    })
        )
    }

    private fun updateProduct(product: ConfiguredProduct) {
        // Only the first emission becomes the baseline, so later saves do not move it.
        if (originalProduct == null) {
            originalProduct = product.copy()
        }

        currentProduct = product
        mutableProduct.value = currentProduct
        mutableSizes.value = product.product.sizes
    }
}
