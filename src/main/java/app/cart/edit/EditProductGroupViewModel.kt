/*
 * Holds a product group while it is edited and sends each change to the UI through group. The
 * first group emitted by observeStoredGroups becomes the baseline, and each later emission or edit
 * becomes the current group. Each edit stores the new group back through the editor. submit merges
 * the pending note and comment into the current group, then edits the single cart item, updates a
 * keyed item or adds the group as new. It tracks analytics and posts the response or error to
 * result, which clearResult resets. Calling submit before any group has loaded fails with
 * NoSuchElementException.
 */
package app.cart.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsManager
import app.analytics.GroupAddedToCartEvent
import app.analytics.ProductRemovedFromCartEvent
import app.api.ApiResponse
import app.api.SimpleApiResponse
import app.api.toErrorState
import app.base.BaseViewModel
import com.cynolix.cart.CartRepository2
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductAddedVia
import com.cynolix.menu.product.ProductSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EditProductGroupViewModel(
    private val cartItemKey: String?,
    private val editingOne: Boolean,
    private val editProductGroupRepository: ProductGroupEditor,
    private val cartRepository: CartRepository2,
    private val configuredProductMapper: ConfiguredProductBuilder,
    private val analytics: AnalyticsManager,
    private val combo: Boolean
) : BaseViewModel() {

    // The group currently being configured
    private var currentGroup: ConfiguredProductGroup? = null

    // The group as first loaded, before modifications
    private var originalGroup: ConfiguredProductGroup? = null

    /**
     * Set only in setCurrentGroup, so observers always see the instance held in currentGroup.
     */
    private val mutableGroup = MutableLiveData<ConfiguredProductGroup>()
    val group: LiveData<ConfiguredProductGroup> = mutableGroup

    /**
     * Null means no pending result; set by postResult or postError, and cleared by clearResult.
     */
    private val mutableResult = MutableLiveData<ApiResponse?>()
    val result: LiveData<ApiResponse?> = mutableResult

    /**
     * Merged into the group's forName and notes only in saveEdit, so stored intermediate groups do
     * not carry them.
     */
    var pendingNote: String = ""
    var pendingComment: String = ""

    init {
        // Each group delivered here becomes current, but setInitialGroup keeps only the first as
        // the comparison baseline.
        addDisposable(editProductGroupRepository.observeStoredGroups().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { setInitialGroup(it) }))
    }

    private fun setCurrentGroup(group: ConfiguredProductGroup) {
        currentGroup = group
        mutableGroup.value = group
    }

    private fun setInitialGroup(group: ConfiguredProductGroup) {
        // The baseline is never replaced, so a later emission cannot mask changes from
        // isConfiguredProductGroupChanged.
        if (originalGroup == null) {
            originalGroup = group
        }
        setCurrentGroup(group)
    }

    private fun addToCart(group: ConfiguredProductGroup, source: ProductSource?): Single<ApiResponse> {
        // Example: UPSELL with combo true gives COMBO_CART_UPSELL and with combo false gives
        // CART_UPSELL; a null or any other source gives a null addedVia.
        val addedVia = when (source) {
            ProductSource.MENU -> ProductAddedVia.MENU
            ProductSource.UPSELL -> if (combo) ProductAddedVia.COMBO_CART_UPSELL else ProductAddedVia.CART_UPSELL
            else -> null
        }

        analytics.trackEvent(GroupAddedToCartEvent(
            configuredProductGroup = group,
            productSource = source,
            addedVia = addedVia))

        // The map only widens the repository's result type to ApiResponse.
        return cartRepository.addGroup(group).map<ApiResponse> { it }
    }

    private fun applyEdit(original: ConfiguredProductGroup, new: ConfiguredProductGroup): Single<ApiResponse> {
        // An edit is tracked as removing the original and adding the new group; an unchanged group
        // makes no request and returns an immediate success.
        return if (configuredProductMapper.isConfiguredProductGroupChanged(original, new)) {
            analytics.trackEvent(ProductRemovedFromCartEvent(original))
            analytics.trackEvent(GroupAddedToCartEvent(new, null, null))

            cartRepository.editOneGroup(cartItemKey!!, new).map<ApiResponse> { it }
        } else {
            Single.just(SimpleApiResponse(true))
        }
    }

    private fun updateCartItem(original: ConfiguredProductGroup,
                               new: ConfiguredProductGroup,
                               uiKey: String): Single<ApiResponse> {
        // Same change check and analytics as applyEdit, but the request targets the item addressed
        // by uiKey.
        return if (configuredProductMapper.isConfiguredProductGroupChanged(original, new)) {
            analytics.trackEvent(ProductRemovedFromCartEvent(original))
            analytics.trackEvent(GroupAddedToCartEvent(new, null, null))

            cartRepository.updateGroup(uiKey, new).map<ApiResponse> { it }
        } else {
            Single.just(SimpleApiResponse(true))
        }
    }

    private fun saveEdit(source: ProductSource?): Single<ApiResponse> {
        // The note and comment are merged before comparison, so changing either one alone still
        // counts as an edit.
        val new = currentGroup
            ?.copy(forName = pendingNote, notes = pendingComment)
            ?: return Single.error(NoSuchElementException("Cart item unavailable."))

        val original = originalGroup ?: return Single.error(NoSuchElementException("Cart item unavailable."))

        // Order matters: editingOne takes priority over a cart key, and a null or empty key with
        // editingOne false adds the group as new.
        return when {
            editingOne -> applyEdit(original, new)
            !cartItemKey.isNullOrEmpty() -> updateCartItem(original, new, cartItemKey)
            else -> addToCart(new, source)
        }
    }

    private fun saveGroup(group: ConfiguredProductGroup) {
        // Completion and errors of the store call are not observed; the UI updates at once through
        // setCurrentGroup.
        addDisposable(editProductGroupRepository.storeConfiguredGroup(group).subscribeBy())
        setCurrentGroup(group)
    }

    //region Result handling

    private fun postResult(response: ApiResponse?) {
        mutableResult.value = response
    }

    private fun postError(e: Throwable) {
        mutableResult.value = e.toErrorState(false)
    }

    private fun logEditError(e: Throwable) {
        Timber.d(e, "Error modifying order with product group: ${currentGroup?.id}")
    }

    private fun logEditSuccess(response: ApiResponse) {
        Timber.i("Completed order modification with product group: ${currentGroup?.id}")
    }

    //endregion

    fun submit(source: ProductSource?) {
        // Results arrive on the main thread; success or error is posted to result first, and then
        // logged by the subscribeBy handlers.
        addDisposable(
            saveEdit(source).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .doOnSuccess(::postResult)
                .doOnError(::postError)
                .subscribeBy(onError = ::logEditError, onSuccess = ::logEditSuccess))
    }

    /**
     * LiveData replays its latest value, so clearing stops a handled response from being delivered
     * again to new observers.
     */
    fun clearResult() {
        mutableResult.value = null
    }

    /**
     * Replaces slot i's ingredient choices. An empty slot stays null but the group is still
     * stored, and an index outside slotSelections throws.
     */
    fun updateIngredients(i: Int, multiSelectIngredients: List<Int>, singleSelectIngredients: Map<String, Ingredient>) {
        currentGroup?.let { group ->
            val newSelections = group.slotSelections.toMutableList()
            val chosenProduct = newSelections[i]

            if (chosenProduct != null) {
                newSelections[i] = chosenProduct.copy(multiSelectIngredients = multiSelectIngredients,
                    singleSelectIngredients = singleSelectIngredients)
            }
            saveGroup(group.copy(slotSelections = newSelections))
        }
    }

    fun replaceProduct(i: Int, productId: Int) {
        // first throws NoSuchElementException when slot i offers no item with productId. The
        // replacement starts from createDefaultConfiguredProduct, so earlier ingredient choices
        // for that slot are dropped.
        currentGroup?.let { group ->
            val replacement = group.productGroup.slots[i]
                .availableItems
                .filterNotNull()
                .first { it.id == productId }

            val configured = configuredProductMapper.createDefaultConfiguredProduct(replacement)

            val newSelections = group.slotSelections.toMutableList()
            newSelections[i] = configured

            saveGroup(group.copy(slotSelections = newSelections))
        }
    }

    fun changeQuantity(newQuantity: Int) {
        // The quantity is stored exactly as given, with no range check in this method.
        currentGroup?.let { saveGroup(it.copy(quantity = newQuantity)) }
    }
}
