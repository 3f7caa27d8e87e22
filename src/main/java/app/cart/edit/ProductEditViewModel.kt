/*
 * Holds the product being edited and decides how the final product reaches the cart. setCombo
 * subscribes to the matching edit stream, and its emissions are the only path that updates
 * currentProduct and the exposed LiveData; the first emission is kept as originalProduct for
 * change detection. Edit methods do nothing until that first emission. Except for changeSize, they
 * save a changed copy through the editor rather than touching currentProduct themselves.
 * saveChanges chooses a replace, replace-by-id, upsell-add or plain-add route, fires analytics
 * before the cart call, and posts the outcome to result.
 */
package app.cart.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.GroupAddedToCartEvent
import app.analytics.ProductAddedToCartEvent
import app.analytics.ProductRemovedEvent
import app.api.ApiResponse
import app.api.toErrorState
import app.api.SimpleApiResponse
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.cart.SizeDifference
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Size
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ProductEditViewModel(
    private val cartItemId: String?,
    private val inCart: Boolean,
    private val editProductRepository: CartEditor,
    private val cartRepository: CartRepository,
    private val configuredProductMapper: ConfiguredProductBuilder,
    private val analytics: AnalyticsManager,
) : BaseViewModel() {

    private val _product = MutableLiveData<ConfiguredProduct>()
    val product: LiveData<ConfiguredProduct> = _product
    private val _sizes = MutableLiveData<List<Size>>()
    val sizes: LiveData<List<Size>> = _sizes
    /**
     * Holds the last save outcome, either the response or an error state, and becomes null after
     * clearResult.
     */
    private val _result = MutableLiveData<ApiResponse?>()
    val result: LiveData<ApiResponse?> = _result
    /**
     * Private and read only when choosing and running the upsell route at save time.
     */
    private val _upsellProducts = MutableLiveData<List<ConfiguredProduct>>()
    private val upsellProducts: LiveData<List<ConfiguredProduct>> = _upsellProducts
    private val _group = MutableLiveData<ConfiguredProductGroup?>()
    private val group: LiveData<ConfiguredProductGroup?> = _group

    /**
     * Chooses the edit stream, the save call, and how an UPSELL source is labelled in addProduct.
     */
    private var isCombo = false
    /**
     * Applied to the product as forName only when saving.
     */
    private var note = ""
    /**
     * Set once and never reset, so every later comparison is against the first emitted state.
     */
    private var originalProduct: ConfiguredProduct? = null
    private var currentProduct: ConfiguredProduct? = null

    fun setCombo(isCombo: Boolean) {
        this.isCombo = isCombo
        if (isCombo) {
            addDisposable(editProductRepository.getEditComboProduct().subscribeBy(onNext = { setCurrentProduct(it) }))
        } else {
            addDisposable(editProductRepository.getEditProduct().subscribeBy(onNext = { setCurrentProduct(it) }))
        }
    }

    private fun setCurrentProduct(product: ConfiguredProduct) {
        if (originalProduct == null) {
            originalProduct = product.copy() // copy of the product
        }
        currentProduct = product
        _product.value = product
        // Sizes are taken from the emitted product each time, so they follow whatever product the
        // stream sends.
        _sizes.value = product.product.sizes
    }

    private fun updateCart(product: ConfiguredProduct) {
        // Saves are subscribed with no handlers; each subscription is only tracked for disposal.
        if (isCombo) {
            addDisposable(editProductRepository.saveEditComboProduct(product).subscribeBy())
        } else {
            addDisposable(editProductRepository.saveEditProduct(product).subscribeBy())
        }
    }

    fun applySize(size: Size) {
        // Returns silently before the first emission.
        val currentProduct = this.currentProduct ?: return
        // Both selection maps are re-resolved for the new size from the selections as they stand
        // under the current size, and only then is the size id swapped in the copy.
        val mappedSingles = configuredProductMapper.resolveSingleSelectIngredients(
            selectedSingleSelectIngredients = currentProduct.selectedSingleSelectIngredients,
            size = size,
        )
        val mappedMultiIds = configuredProductMapper.resolveMultiSelectIngredientIds(
            selectedMultiSelectIngredients = currentProduct.selectedMultiSelectIngredients,
            size = size,
        )
        val updatedProduct = currentProduct.copy(
            sizeId = size.id,
            multiSelectIngredients = mappedMultiIds,
            singleSelectIngredients = mappedSingles,
        )
        updateCart(updatedProduct)
    }

    /**
     * Performs the same size change as applySize, then overrides the choice of the first
     * single-select group on the resized product, so one save carries both edits.
     */
    fun changeSizeAndIngredient(size: Size, ingredient: Ingredient) {
        val currentProduct = this.currentProduct ?: return
        val mappedSingles = configuredProductMapper.resolveSingleSelectIngredients(
            selectedSingleSelectIngredients = currentProduct.selectedSingleSelectIngredients,
            size = size,
        )
        val mappedMultiIds = configuredProductMapper.resolveMultiSelectIngredientIds(
            selectedMultiSelectIngredients = currentProduct.selectedMultiSelectIngredients,
            size = size,
        )
        val sizeChangedProduct = currentProduct.copy(
            sizeId = size.id,
            multiSelectIngredients = mappedMultiIds,
            singleSelectIngredients = mappedSingles,
        )
        val mutableSelectedSingles = sizeChangedProduct.selectedSingleSelectIngredients.toMutableMap()
        // Requires at least one single-select group on the resized product, because first() throws
        // otherwise.
        val singleSelectIngredientGroup = sizeChangedProduct.singleSelectIngredientGroups.first()
        mutableSelectedSingles[singleSelectIngredientGroup.name] = ingredient
        val updatedProduct = sizeChangedProduct.copy(singleSelectIngredients = mutableSelectedSingles)
        updateCart(updatedProduct)
    }

    fun addSingleSelectIngredient(ingredient: Ingredient, ingredientGroup: IngredientGroup) {
        currentProduct?.let { previous ->
            val mutableSelectedSingles = previous.selectedSingleSelectIngredients.toMutableMap()
            // Keyed by group name, so this replaces any earlier choice in the same group.
            mutableSelectedSingles[ingredientGroup.name] = ingredient
            val updatedProduct = previous.copy(
                singleSelectIngredients = mutableSelectedSingles,
            )
            updateCart(updatedProduct)
        }
    }

    fun clearResult() {
        _result.value = null
    }

    fun setQuantity(quantity: Int) {
        currentProduct?.let { previous ->
            val updatedProduct = previous.copy(quantity = quantity)
            updateCart(updatedProduct)
        }
    }

    fun addMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let { previous ->
            val updatedProduct = previous.copy(
                multiSelectIngredients = previous.allMultiSelectIngredientIds + ingredient.id,
            )
            updateCart(updatedProduct)
        }
    }

    fun removeMultiSelectIngredient(ingredient: Ingredient) {
        currentProduct?.let { previous ->
            val updatedProduct = previous.copy(
                multiSelectIngredients = previous.allMultiSelectIngredientIds - ingredient.id,
            )
            updateCart(updatedProduct)
        }
    }

    /**
     * Unlike applySize, this writes the resized product straight into currentProduct and saves to
     * the cart at once, skipping the editor. Any later emission from the edit stream replaces it.
     */
    fun changeSize(sizeOrigin: ProductSource?, size: Size) {
        currentProduct = currentProduct?.run {
            copy(
                sizeId = size.id,
                multiSelectIngredients = configuredProductMapper.resolveMultiSelectIngredientIds(
                    selectedMultiSelectIngredients = selectedMultiSelectIngredients,
                    size = size,
                ),
                singleSelectIngredients = configuredProductMapper.resolveSingleSelectIngredients(
                    selectedSingleSelectIngredients = selectedSingleSelectIngredients,
                    size = size,
                ),
            )
        }
        // Runs even when currentProduct is null; buildUpdatedProduct then returns an error Single,
        // and result receives its error state.
        saveChanges(sizeOrigin)
    }

    fun setNote(note: String) {
        this.note = note
    }

    fun setUpsellProducts(upsellProducts: List<ConfiguredProduct>) {
        _upsellProducts.value = upsellProducts
    }

    fun setUpsellGroup(group: ConfiguredProductGroup?) {
        _group.value = group
    }

    /**
     * Returns null before the first emission. Otherwise the builder compares the product's current
     * size with the candidate size, taking the current single-select choices into account.
     */
    fun getSizePrice(size: Size): SizeDifference? {
        val product = currentProduct ?: return null
        val originalSize = product.size
        return configuredProductMapper.buildSizeChange(
            originalSize = originalSize!!,
            updatedSize = size,
            originalSingleSelectIngredients = product.selectedSingleSelectIngredients,
        )
    }

    /**
     * Observes on the main thread before the side effects because they set LiveData values
     * directly. The subscriber itself only logs.
     */
    fun saveChanges(source: ProductSource?) {
        addDisposable(
            buildUpdatedProduct(source)
                .observeOn(AndroidSchedulers.mainThread())
                .withLoadingSingle()
                .doOnSuccess { _result.value = it }
                .doOnError { _result.value = it.toErrorState(false) }
                .subscribeBy(
                    onError = {
                        Timber.d(it, "Error modifying order with product: ${currentProduct?.id}")
                    },
                    onSuccess = {
                        Timber.i("Completed order modification with product: ${currentProduct?.id}")
                    },
                ),
        )
    }

    /**
     * Applies the note, then takes the first matching route. When inCart is true it always
     * replaces, whatever the upsells. With no cart item id and either upsell products or a group
     * present, it adds them all. With an id it replaces by that id. Otherwise it adds the single
     * product. A missing currentProduct and a missing originalProduct both give the same error
     * Single.
     */
    private fun buildUpdatedProduct(source: ProductSource?): Single<ApiResponse> {
        return currentProduct?.run {
            val product = copy(forName = this@ProductEditViewModel.note)
            originalProduct?.let { originalProduct ->
                when {
                    inCart -> replaceCartItem(originalProduct, product)
                    // An empty upsell list together with a null group falls through to the
                    // branches below.
                    cartItemId.isNullOrEmpty() && (!upsellProducts.value.isNullOrEmpty() || group.value != null) -> addUpsellProducts(product, group.value)
                    !cartItemId.isNullOrEmpty() -> replaceCartItemById(originalProduct, product, cartItemId)
                    else -> addProduct(product, source)
                }
            } ?: Single.error(NoSuchElementException("Cart item unavailable."))
        } ?: Single.error(NoSuchElementException("Cart item unavailable."))
    }

    private fun addUpsellProducts(product: ConfiguredProduct, group: ConfiguredProductGroup?): Single<ApiResponse> {
        // The main product comes first, followed by any upsells; a null upsell list adds the main
        // product alone.
        val allProducts = listOf(product) + upsellProducts.value.orEmpty()
        allProducts.forEach { prod ->
            analytics.trackEvent(
                ProductAddedToCartEvent(
                    prod, ProductSource.MENU,
                    if (prod.isUpsell) ProductAddedVia.PRODUCT_UPSELL else ProductAddedVia.MENU,
                ),
            )
        }

        group?.let {
            analytics.trackEvent(GroupAddedToCartEvent(group, ProductSource.MENU, ProductAddedVia.COMBO_PRODUCT_UPSELL))
        }
        // map widens the repository's response to ApiResponse.
        return cartRepository.addItems(allProducts, group).map<ApiResponse> { it }
    }

    private fun addProduct(product: ConfiguredProduct, source: ProductSource?): Single<ApiResponse> {
        // A null source skips analytics but still adds the item.
        if (source != null) {
            // UPSELL maps to COMBO_PRODUCT_UPSELL in combo mode and to CART_UPSELL otherwise;
            // every other source maps to MENU.
            val via = when (source) {
                ProductSource.UPSELL -> if (isCombo) {
                    ProductAddedVia.COMBO_PRODUCT_UPSELL
                } else {
                    ProductAddedVia.CART_UPSELL
                }
                else -> ProductAddedVia.MENU
            }
            analytics.trackEvent(ProductAddedToCartEvent(product, productSource = source, addedVia = via))
        }
        return cartRepository.addItem(product).map<ApiResponse> { it }
    }

    private fun replaceCartItem(originalProduct: ConfiguredProduct, product: ConfiguredProduct): Single<ApiResponse> {
        // When the builder reports no change, the cart is not called and a successful
        // SimpleApiResponse is returned.
        return if (configuredProductMapper.isConfiguredProductChanged(
                originalProduct,
                product,
            )
        ) {
            // An edit is reported as a removal of the original plus an add with no source and no
            // via.
            analytics.trackEvent(ProductRemovedEvent(originalProduct))
            analytics.trackEvent(ProductAddedToCartEvent(product, productSource = null, addedVia = null))
            // Uses the cartItemId passed to the constructor; this route is reached only when
            // inCart is true.
            cartRepository.editOneItem(cartItemId!!, product).map<ApiResponse> { it }
        } else {
            Single.just(SimpleApiResponse(true))
        }
    }

    /**
     * Same as replaceCartItem, but uses updateItem with the id passed in.
     */
    private fun replaceCartItemById(
        originalProduct: ConfiguredProduct,
        product: ConfiguredProduct,
        cartItemId: String,
    ): Single<ApiResponse> {
        return if (configuredProductMapper.isConfiguredProductChanged(
                originalProduct,
                product,
            )
        ) {
            analytics.trackEvent(ProductRemovedEvent(originalProduct))
            analytics.trackEvent(ProductAddedToCartEvent(product, productSource = null, addedVia = null))
            cartRepository.updateItem(cartItemId, product).map<ApiResponse> { it }
        } else {
            Single.just(SimpleApiResponse(true))
        }
    }
}
