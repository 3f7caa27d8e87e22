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
import e5.a_2
import e5.t_2
import e5.u_2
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
    private val ioScheduler: t_2 = E5.a_2.c()
) {
    /**
     * The last cart is saved before clearCart, because saveLastCartOnCheckout reads the cart
     * through cartRepository.getCart().
     */
    fun submitCheckout(orderInformation: OrderInformation) = orderMapper.createOrder(orderInformation)
        .o { submitOrder(it) }
        .flatMapResponse { checkoutDataStorage.saveOrderResponse(it.data) }
        .flatMapResponse { saveLastCartOnCheckout() }
        .flatMapResponse { chooseCheckoutCompletion(orderInformation) }
        .flatMapResponse { cartRepository.clearCart() }
        .mapToResult()
        .z(ioScheduler)

    fun loadCheckoutData(): u_2<DataApiResponse<UnifiedOrderResponse?>> {
        return checkoutDataStorage.loadOrderResponse()
            .z(ioScheduler)
    }

    private fun submitOrder(unifiedOrder: UnifiedOrder): u_2<DataApiResponse<UnifiedOrderResponse?>> {
        return checkoutApi.submitOrder(
            orderSessionId = unifiedOrder.orderSessionId,
            order = unifiedOrder
        )
            .mapResponse()
            .k {
                // Null and empty reward discounts both count as an order without rewards.
                val rewards = unifiedOrder.cart.rewardDiscounts
                appRating.recordSuccessfulOrder(!rewards.isNullOrEmpty())
            }
            // retries while the order is still processing, giving up after 140 seconds
            .w(orderIsProcessing)
            .A(140, TimeUnit.SECONDS)
            .i { cartIdGenerator.resetSessionId() }
    }

    private fun chooseCheckoutCompletion(orderInformation: OrderInformation): a_2 {
        // A set pickup time saves the cart as is; without one, the delivery-free variant is saved.
        return if (orderInformation.pickupTime != null) {
            savedOrderRepository.saveCurrentCart()
        } else {
            savedOrderRepository.saveCurrentCartWithoutDelivery()
        }
    }

    private fun saveLastCartOnCheckout(): a_2 {
        // Must run while the cart still holds the submitted items; the favorite order is later
        // built from this copy.
        return cartRepository.getCart()
            .p { lastCartDataStorage.saveLastCart(it) }
    }

}
