/*
 * Loads a configured product group from editProductGroupRepository, lets the user change slot
 * ingredients, slot products and quantity, and finally submits it to the cart or an order. The
 * first group loaded is kept as originalGroup, and currentGroup tracks the latest edit. Each edit
 * copies currentGroup, saves the copy through the repository and republishes it to productGroup.
 * modifyOrder attaches specialInstructions and couponCode, picks an add, order-edit or cart-item
 * update from isModifyingOrder and cartItemId, and feeds the outcome into result. Until the
 * initial load completes, currentGroup is null, so edits do nothing and modifyOrder takes the
 * NoSuchElementException branch.
 */
package com.cynolix.menu.product

import analytics.Analytics
import analytics.ProductGroupAddedEvent
import analytics.ProductGroupRemovedEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.cart.CartSession
import com.cynolix.cart.ConfiguredProductGroup
import com.cynolix.menu.data.Ingredient
import com.cynolix.utils.SimpleApiException
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import r9.p_2
import app.api.ApiResult
import app.api.ApiSuccess

class ProductGroupDetailsViewModel(
    private val cartItemId: String?, // null or empty if adding to cart, provides itemId if editing cart item
    private val isModifyingOrder: Boolean,
    private val editProductGroupRepository: EditProductGroupRepository,
    private val cartRepository: CartRepository,
    private val configuredProductMapper: CartSession,
    private val analytics: Analytics
) : BaseViewModel() {

  /**
   * Latest edited group. Every edit starts from it, and modifyOrder submits it.
   */
  private var currentGroup: ConfiguredProductGroup? = null
  /**
   * Baseline passed to hasChanges when updating. It is set only once, in initGroup.
   */
  private var originalGroup: ConfiguredProductGroup? = null

  private val mutableProductGroup: s_2<ConfiguredProductGroup> = s_2()
  val productGroup: LiveData<ConfiguredProductGroup>
    get() = mutableProductGroup

  private val mutableResult: s_2<ApiResult?> = s_2()
  val result: LiveData<ApiResult?>
    get() = mutableResult

  /**
   * These two fields are merged into the group only inside getCartOperation. Edits never save them
   * to the repository.
   */
  var specialInstructions: String = ""
  var couponCode: String = ""

  init {
    addDisposable(editProductGroupRepository.getProductGroup()
        .subscribeBy(onSuccess = { initGroup(it) }))
  }

  private fun addToCart(group: ConfiguredProductGroup, source: ProductSource): p_2<ApiSuccess>{
    analytics.track(ProductGroupAddedEvent(
        productGroup = group,
        source = source
    ))
    return cartRepository.addGroup(group)
  }

  /**
   * isModifyingOrder is checked first, so it wins over cartItemId. Example: isModifyingOrder false
   * with cartItemId "" or null adds to the cart, while false with a non-empty id calls
   * updateCartItemNamed.
   */
  private fun getCartOperation(source: ProductSource): p_2<ApiSuccess> {
    val groupWithInstructions = currentGroup?.copy(
        specialInstructions = specialInstructions,
        couponCode = couponCode)
    val oldGroup = originalGroup
    // Both groups must be loaded. Otherwise the operation is built from a NoSuchElementException.
    return if (groupWithInstructions != null && oldGroup != null) {
      when {
        isModifyingOrder -> updateCartItem(oldGroup, groupWithInstructions)
        cartItemId.isNullOrEmpty() -> addToCart(groupWithInstructions, source)
        else -> updateCartItemNamed(oldGroup, groupWithInstructions, cartItemId)
      }
    } else p_2.n(NoSuchElementException("Cart item unavailable."))
  }

  private fun initGroup(group: ConfiguredProductGroup) {
    // Only the first group received becomes the baseline, so later calls do not hide changes from
    // hasChanges.
    if (originalGroup == null) {
      originalGroup = group
    }
    publishGroup(group)
  }

  /**
   * The save subscription sets no callbacks, and the group is published right away without waiting
   * for the save.
   */
  private fun saveGroup(group: ConfiguredProductGroup) {
    addDisposable(editProductGroupRepository.saveProductGroup(group)
        .subscribeBy())

    publishGroup(group)
  }

  private fun updateCartItemNamed(
      oldGroup: ConfiguredProductGroup,
      newGroup: ConfiguredProductGroup,
      itemId: String?
  ): p_2<ApiSuccess> {
    // If hasChanges reports nothing changed, no analytics event is tracked and the repository is
    // not called; ApiSuccess(true) is returned through p_2.t.
    return if (configuredProductMapper.hasChanges(oldGroup,newGroup)) {
      analytics.track(ProductGroupRemovedEvent(oldGroup))
      analytics.track(ProductGroupAddedEvent(newGroup, null))

      cartRepository.updateProductGroup(itemId, newGroup)
    } else p_2.t(ApiSuccess(true))
  }

  private fun updateCartItem(
      oldGroup: ConfiguredProductGroup,
      newGroup: ConfiguredProductGroup
  ): p_2<ApiSuccess> {
    return if (configuredProductMapper.hasChanges(oldGroup,newGroup)) {
      analytics.track(ProductGroupRemovedEvent(oldGroup))
      analytics.track(ProductGroupAddedEvent(newGroup, null))

      // updateCartItem is reached only when isModifyingOrder is true, and at that point cartItemId
      // must be non-null or this line throws.
      cartRepository.editOneProductGroup(cartItemId!!, newGroup)
    } else p_2.t(ApiSuccess(true))
  }

  private fun publishGroup(group: ConfiguredProductGroup) {
    currentGroup = group
    mutableProductGroup.l(group)
  }

  fun modifyOrder(source: ProductSource) {
    // The callbacks passed to m and k write into result, either the value they receive or a
    // SimpleApiException built from it. subscribeBy then only logs.
    val cartOperation = applySchedulers(getCartOperation(source))
    addDisposable(cartOperation
        .m { mutableResult.l(it) }
        .k { mutableResult.l(SimpleApiException(it)) }
        .subscribeBy(
            onError = { Logger.error(it, "Error modifying order with product group: ${currentGroup?.id}") },
            onSuccess = { Logger.info("Completed order modification with product group: ${currentGroup?.id}") }))
  }

  /**
   * Setting null lets observers tell a handled result from a new one.
   */
  fun clearResult() = mutableResult.l(null)

  fun updateSlotIngredients(index: Int, multiSelectIngredients: List<Int>, singleSelectIngredients: Map<String, Ingredient>) {
    currentGroup?.let { oldGroup ->
      val slotSelections = oldGroup.slotSelections.toMutableList()

      // If the selection at index is null, the list is left as it is, but the group is still
      // copied and saved. An index outside the list throws.
      slotSelections[index]?.let { oldSelection ->
        val newSelection = oldSelection.copy(
            multiSelectIngredients = multiSelectIngredients,
            singleSelectIngredients = singleSelectIngredients)

        slotSelections[index] = newSelection
      }

      val newGroup = oldGroup.copy(slotSelections = slotSelections)

      saveGroup(newGroup)
    }
  }

  fun selectProduct(slotIndex: Int, productId: Int) {
    currentGroup?.let { oldGroup ->
      val availableProduct = oldGroup.productGroup.slots[slotIndex]
          .availableItems
          .filterNotNull()
          .first { it.id == productId }

      val newItem = configuredProductMapper.toConfiguredProduct(availableProduct)

      val slotSelections = oldGroup.slotSelections.toMutableList()
      slotSelections[slotIndex] = newItem

      val newGroup = oldGroup.copy(slotSelections = slotSelections)

      saveGroup(newGroup)
    }
  }

  fun updateQuantity(quantity: Int) {
    currentGroup?.let { oldGroup ->
      val newGroup = oldGroup.copy(quantity = quantity)

      saveGroup(newGroup)
    }
  }
}
