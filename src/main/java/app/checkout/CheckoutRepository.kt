/*
 * Submits a checkout and stores what follows from it. submitCheckout builds an order from the
 * order information and sends it, retrying while the order is processing. It then chains these
 * steps: store the order response, copy the current cart into last-cart storage, save the cart as
 * a saved order, and clear the cart. The outcome is mapped to a result. Both public calls
 * subscribe on ioScheduler, and loadCheckoutData reads back the response that submitCheckout
 * stored.
 */
package app.checkout

import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.cart.OrderSessionStore
import app.reorder.SavedOrderRepository
import com.cynolix.api.models.UnifiedOrder
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.cart.CartRepository2
import com.cynolix.checkout.CheckoutApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CheckoutRepository(
    private val checkoutApi: CheckoutApi,
    private val cartRepository: CartRepository2,
    private val checkoutDataStorage: OrderResponseStorage,
    private val lastCartDataStorage: LastCartStorage,
    private val appRating: AppRatingStore,
    private val orderMapper: UnifiedOrderFactory,
    private val orderIsProcessing: OrderRetryPolicy,
    private val savedOrderRepository: SavedOrderRepository,
    private val cartIdGenerator: OrderSessionStore,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
    /**
     * The last cart must be copied before clearCart runs, because saveLastCartOnCheckout reads the
     * cart from the same repository; swapping these steps would read a cleared cart.
     */
    fun submitCheckout(orderInformation: OrderInformation) = orderMapper.createOrder(orderInformation)
        .flatMap { submitOrder(it) }
        .flatMapResponse { checkoutDataStorage.saveOrderResponse(it.data) }
        .flatMapResponse { saveLastCartOnCheckout() }
        .flatMapResponse { chooseCheckoutCompletion(orderInformation) }
        .flatMapResponse { cartRepository.clearCart() }
        .mapToResult()
        .subscribeOn(ioScheduler)

    fun loadCheckoutData(): Single<UnifiedOrderResponse> {
        return checkoutDataStorage.loadOrderResponse()
            .subscribeOn(ioScheduler)
    }

    private fun submitOrder(unifiedOrder: UnifiedOrder): Single<DataApiResponse<UnifiedOrderResponse>> {
        // The timeout comes after retryWhen, so it limits all attempts together. The session id is
        // reset only when a response arrives in time; an error or a timeout leaves the session id
        // as it was.
        return checkoutApi.submitOrder(
            orderSessionId = unifiedOrder.orderSessionId,
            order = unifiedOrder
        )
            .mapResponse()
            .doOnSuccess {
                // A null list and an empty list both count as no reward, so recordSuccessfulOrder
                // gets true only when at least one reward discount is present.
                val rewards = unifiedOrder.cart.rewardDiscounts
                appRating.recordSuccessfulOrder(!rewards.isNullOrEmpty())
            }
            // retries while the order is still processing, giving up after 140 seconds
            .retryWhen(orderIsProcessing)
            .timeout(140, TimeUnit.SECONDS)
            .doOnSuccess { cartIdGenerator.resetSessionId() }
    }

    private fun chooseCheckoutCompletion(orderInformation: OrderInformation): Completable {
        // A delivery order saves the cart with its delivery; any other order, the delivery-free variant.
        return if (orderInformation.deliveryLocation != null) {
            savedOrderRepository.saveCurrentCart()
        } else {
            savedOrderRepository.saveCurrentCartWithoutDelivery()
        }
    }

    private fun saveLastCartOnCheckout(): Completable {
        return cartRepository.getCart()
            .flatMapCompletable { lastCartDataStorage.saveLastCart(it) }
    }

}
