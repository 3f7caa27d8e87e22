/*
 * Exposes the cart, customer, user and delivery estimate to the UI as LiveData, each fed by a
 * repository stream subscribed once in init. Cart changes such as clearing, removing an item,
 * changing a quantity or validating go through the cart repository. Each change posts a
 * CartMessage to result, built from either the success value or the wrapped error, together with a
 * string resource for that action. A successful change then calls refreshEstimateDelivery, which
 * re-reads the cart and, only for delivery carts, fetches a new estimate into deliveryEstimate.
 * Every subscription is registered with addDisposable from BaseViewModel.
 */
package com.cynolix.cart

import analytics.Analytics
import analytics.ProductGroupQuantityChanged
import analytics.ProductQuantityChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolix.api.models.Cart
import com.cynolix.api.models.Customer
import com.cynolix.app.BaseViewModel
import com.cynolix.authentication.User
import com.cynolix.authentication.UserRepository
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.utils.SimpleApiException
import com.seattleapplab.cynolix.R
import customer.CustomerRepository
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger

/**
 * Only the repositories that later methods call are kept as fields; the customer and user
 * repositories are used once, in init.
 */
class CartViewModel(
  private val cartRepository: CartRepository,
  customerRepository: CustomerRepository,
  userRepository: UserRepository,
  private val cartRefresher: CartRefresher,
  private val analytics: Analytics,
  private val deliveryRepository: DeliveryRepository
) : BaseViewModel() {
  private val cartData = MutableLiveData<Cart3>()
  val cart: LiveData<Cart3> = cartData

  /**
   * Holds the outcome of the latest cart change; null means there is nothing to show.
   */
  private val resultData = MutableLiveData<CartMessage?>()
  val result: LiveData<CartMessage?> = resultData

  private val customerData = MutableLiveData<Customer>()
  val customer: LiveData<Customer> = customerData

  private val userData = MutableLiveData<User>()
  val user: LiveData<User> = userData

  private val deliveryEstimateData = MutableLiveData<DeliveryEstimateInformation>()
  val deliveryEstimate: LiveData<DeliveryEstimateInformation> = deliveryEstimateData

  /**
   * Errors on these streams are only logged, so the matching LiveData keeps whatever value it last
   * received.
   */
  init {
    addDisposable(
      cartRepository.observeCartWithMenu().subscribeBy(
        onNext = {
          cartData.value = it
        },
        onError = {
          Logger.d(it, "Failed to retrieve cart")
        }
      )
    )

    addDisposable(
      customerRepository.observeCustomer().subscribeBy(
        onNext = {
          customerData.value = it
        },
        onError = {
          Logger.d(it, "Failed to retrieve customer")
        }
      )
    )

    addDisposable(
      userRepository.observeUser().subscribeBy(
        onNext = {
          userData.value = it
        },
        onError = {
          Logger.d(it, "Failed to retrieve user")
        }
      )
    )

    addDisposable(
      deliveryRepository.observeDeliveryEstimate().subscribeBy(
        onNext = {
          deliveryEstimateData.value = it
        },
        onError = {
          Logger.d(it, "Failed to retrieve delivery information")
        }
      )
    )
  }

  /**
   * LiveData redelivers its latest value to new observers, so resetting it to null stops an old
   * message from being shown again.
   */
  fun clearError() {
    resultData.value = null
  }

  /**
   * doOnError logs before applySchedulers, and onError then wraps the throwable in
   * SimpleApiException so result always gets a CartMessage.
   */
  fun clearCart() {
    addDisposable(
      cartRepository.clearCart()
        .doOnError { Logger.d(it, "Error clearing the cart") }
        .applySchedulers()
        .subscribeBy(
          onSuccess = {
            resultData.value = CartMessage(it, R.string.unable_to_clear_order)
            //refresh the estimate
            refreshEstimateDelivery()
          },
          onError = {
            resultData.value = CartMessage(SimpleApiException(it), R.string.unable_to_clear_order)
          }
        )
    )
  }

  /**
   * The delivery estimate is refreshed only when cartRefresher reports success.
   */
  fun refreshCart() {
    addDisposable(
      cartRefresher.refreshCart()
        .applySchedulers()
        .subscribeBy(
          onSuccess = {
            refreshEstimateDelivery()
          }
        )
    )
  }

  /**
   * Follows the same pattern as clearCart, but with the remove-item string resource.
   */
  fun removeCartItemByKey(cartItemKey: String) {
    addDisposable(
      cartRepository.removeItem2(cartItemKey)
        .doOnError { Logger.d(it, "Error removing cart item $cartItemKey") }
        .applySchedulers()
        .subscribeBy(
          onSuccess = {
            resultData.value = CartMessage(it, R.string.unable_to_remove_item_from_cart)
            //refresh the estimate
            refreshEstimateDelivery()
          },
          onError = {
            resultData.value = CartMessage(SimpleApiException(it), R.string.unable_to_remove_item_from_cart)
          }
        )
    )
  }

  /**
   * Unlike the other changes, this posts nothing to result and does not refresh the delivery
   * estimate.
   */
  fun updateSpecialInstructions(specialInstructions: String) {
    addDisposable(cartRepository.setSpecialInstructions(specialInstructions).subscribeBy())
  }

  /**
   * The key is looked up both as a product and as a product group; both blocks run independently,
   * and each one acts only on a match. If cartData has no value yet, nothing happens.
   */
  fun updateItemQuantity(cartItemKey: String, quantity: Int) {
    cartData.value?.findProduct(cartItemKey)?.let { pricedProduct ->
      analytics.track(
        ProductQuantityChanged(
          pricedProduct.configuredProduct,
          pricedProduct.quantity,
          quantity,
          null
        )
      )
      // Only the nested quantity changes; for example, 2 becoming 3 is tracked as
      // ProductQuantityChanged(product, 2, 3, null) before this copy is sent, so analytics records
      // the change even if the update then fails.
      val updatedProduct = pricedProduct.copy(configuredProduct = pricedProduct.configuredProduct.copy(quantity = quantity))
      addDisposable(
        cartRepository.updateItem(cartItemKey, updatedProduct)
          .doOnError { Logger.d(it, "Error updating product $cartItemKey $pricedProduct") }
          .applySchedulers()
          .subscribeBy(
            onSuccess = {
              resultData.value = CartMessage(it, R.string.unable_to_update_item_in_cart)
              //refresh the estimate
              refreshEstimateDelivery()
            },
            onError = {
              resultData.value = CartMessage(SimpleApiException(it), R.string.unable_to_update_item_in_cart)
            }
          )
      )
    }

    // quantity support for product groups
    cartData.value?.findProductGroup(cartItemKey)?.let { pricedProductGroup ->
      analytics.track(
        ProductGroupQuantityChanged(
          pricedProductGroup.configuredProductGroup,
          pricedProductGroup.quantity,
          quantity,
          null
        )
      )

      // Mirrors the product branch: only the group's configured quantity changes, and the rest of
      // the priced group is sent unchanged.
      val updatedProductGroup = pricedProductGroup.copy(configuredProductGroup = pricedProductGroup.configuredProductGroup.copy(quantity = quantity))
      addDisposable(
        cartRepository.updateItemGroup(cartItemKey, updatedProductGroup)
          .doOnError { Logger.d(it, "Error updating productGroup $cartItemKey $pricedProductGroup") }
          .applySchedulers()
          .subscribeBy(
            onSuccess = {
              resultData.value = CartMessage(it, R.string.unable_to_update_item_in_cart)
              //refresh the estimate
              refreshEstimateDelivery()
            },
            onError = {
              resultData.value = CartMessage(SimpleApiException(it), R.string.unable_to_update_item_in_cart)
            }
          )
      )
    }
  }

  /**
   * The Completable is returned, not subscribed, so the caller owns the subscription; the estimate
   * refresh runs only if validation completes.
   */
  fun validateCart(): Completable {
    return cartRepository.validateCart()
      .applySchedulers()
      .doOnComplete {
        //refresh the estimate
        refreshEstimateDelivery()
      }
  }

  /**
   * Runs three steps in a chain: read the cart, load the stored delivery location and driver
   * instructions, then request a new estimate with them. Carts that are not DELIVERY leave
   * deliveryEstimate unchanged. Each nested subscription is also passed to addDisposable.
   */
  private fun refreshEstimateDelivery() {
    addDisposable(
      cartRepository.getCart()
        .applySchedulers()
        .subscribeBy(
          onSuccess = { cart ->
            if (cart.dispositionType == Cart.DispositionType.DELIVERY) {
              // If our dispositionType is set to Delivery
              // assume we need to refresh

              addDisposable(
                deliveryRepository.getStoredEstimateInfo()
                  .applySchedulers()
                  .subscribeBy(
                    onSuccess = { deliveryInformation ->
                      addDisposable(
                        deliveryRepository.getDeliveryEstimate2(
                          deliveryLocation = deliveryInformation.deliveryLocation,
                          instructions = deliveryInformation.driverInstructions
                        )
                          .applySchedulers()
                          .subscribeBy(
                            onSuccess = { response ->
                              deliveryEstimateData.value = response.information
                            }
                          )
                      )
                    }
                  )
              )
            }
          }
        )
    )

  }
}
