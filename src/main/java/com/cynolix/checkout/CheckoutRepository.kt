/*
 * Submits a checkout order and then runs its follow-up steps. The request is mapped into a unified
 * order and sent to the checkout API. The call chain then stores the response, saves the API cart
 * as the last cart, refreshes either favorites or order history, and clears the cart. The stored
 * response can later be read back through getSavedOrder.
 */
package com.cynolix.checkout

import com.cynolix.api.models.UnifiedOrder
import com.cynolix.api.models.UnifiedOrderResponse
import com.cynolix.cart.CartRepository
import com.cynolix.cart.CartLocalStore
import com.cynolix.reorder.ReorderRepository
import common.ApiSuccess
import common.Response
import common.andThenOnSuccess
import common.mapToApiSuccess
import common.mapToResponse
import r9.a_2
import r9.o_2
import r9.p_2
import java.util.concurrent.TimeUnit

class CheckoutRepository(
    private val checkoutApi: CheckoutApi,
    private val cartRepository: CartRepository,
    private val checkoutDataStorage: CheckoutDataStorage,
    private val lastCartDataStorage: LastCartDataStorage,
    private val appRating: AppRating,
    private val orderMapper: OrderMapper,
    private val orderIsProcessing: OrderIsProcessing,
    private val savedOrderRepository: ReorderRepository,
    private val cartIdGenerator: CartLocalStore,
    private val ioScheduler: o_2 = da.a_2.c()
) {

    /**
     * The last-cart copy is taken from getApiCart earlier in the chain than clearCart, so it
     * reflects the cart as it stood when the order was submitted.
     */
    fun checkout(orderInformation: OrderSubmissionRequest): p_2<ApiSuccess> {
        return orderMapper.createUnifiedOrder(orderInformation)
            .q { submitOrder(it) }
            .andThenOnSuccess { checkoutDataStorage.setOrderResponse(it.data) }
            .andThenOnSuccess { getCartCompletable() }
            .andThenOnSuccess { getOrderCompletable(orderInformation) }
            .andThenOnSuccess { cartRepository.clearCart() }
            .mapToApiSuccess()
            .B(ioScheduler)
    }

    private fun submitOrder(unifiedOrder: UnifiedOrder): p_2<Response<UnifiedOrderResponse>> {
        return checkoutApi.submitOrder(unifiedOrder.orderSessionId, unifiedOrder)
            .mapToResponse()
            .m {
                // A null or empty rewardDiscounts list both pass false to onOrderSubmitted; only a
                // list with at least one entry passes true.
                val rewardDiscounts = unifiedOrder.cart.rewardDiscounts
                appRating.onOrderSubmitted(!(rewardDiscounts == null || rewardDiscounts.isEmpty()))
            }
            .y(orderIsProcessing)
            .C(140L, TimeUnit.SECONDS)
            .k { cartIdGenerator.setOrderSessionId() }
    }

    private fun getCartCompletable(): a_2 {
        return cartRepository.getApiCart().r { lastCartDataStorage.setLastCart(it) }
    }

    /**
     * A null favoriteName refreshes order history; any non-null name, even an empty one, refreshes
     * favorites instead.
     */
    private fun getOrderCompletable(orderInformation: OrderSubmissionRequest): a_2 = when (orderInformation.favoriteName) {
        null -> {
            savedOrderRepository.refreshOrderHistory()
        }
        else -> savedOrderRepository.refreshFavorites()
    }

    /**
     * Reads back the order response that checkout stored through setOrderResponse.
     */
    fun getSavedOrder(): p_2<UnifiedOrderResponse> {
        return checkoutDataStorage
            .getOrderResponse()
        .B(ioScheduler)
    }
}
