/*
 * Builds an OrderSession for a delivery, pickup or chosen-store order and hands it to
 * StoreSelection, which produces the returned p_2<ApiSuccess>. Only the delivery path also saves
 * the delivery estimate, chained after store selection, and the class keeps no state of its own.
 */
package com.cynolix.stores

import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import g9.ApiSuccess
import g9.flatMapSuccessCompletable
import r9.p_2

class StartOrder(private val storeSelection: StoreSelection, private val deliveryRepository: DeliveryRepository) {

    /**
     * The zone id and estimate id travel next to the session rather than inside it, and
     * storeAddress is left null because only the customer's address1 is known here.
     */
    fun startDeliveryOrder(deliveryEstimateInformation: DeliveryEstimateInformation): p_2<ApiSuccess> {
        val orderSession = OrderSession(
            isActive = true,
            orderType = OrderType.DELIVERY,
            address1 = deliveryEstimateInformation.deliveryLocation.address1,
            storeId = deliveryEstimateInformation.storeId,
            storeAddress = null
        )

        return storeSelection.selectStore(
            orderSession = orderSession,
            deliveryZoneId = deliveryEstimateInformation.deliveryZoneId,
            deliveryEstimateId = deliveryEstimateInformation.deliveryEstimateId
        ).flatMapSuccessCompletable {
            // Saving the estimate sits in the flatMapSuccessCompletable step, so it is chained on
            // the selectStore result instead of being written before the store is chosen.
            deliveryRepository.saveDeliveryEstimate(deliveryEstimateInformation)
        }
    }

    /**
     * Pickup sessions carry an empty address1, and unlike the other entry points they go through
     * selectStoreForOrder instead of selectStore.
     */
    fun startPickupOrder(storeId: Int): p_2<ApiSuccess> {
        val orderSession = OrderSession(
            isActive = true,
            orderType = OrderType.PICKUP,
            address1 = "",
            storeId = storeId
        )

        return storeSelection.selectStoreForOrder(orderSession)
    }

    /**
     * The caller's session is passed through unchanged, with no zone or estimate ids.
     */
    fun startOrderSession(orderSession: OrderSession): p_2<ApiSuccess> {
        return storeSelection.selectStore(orderSession)
    }

    /**
     * store.address fills address1 and store.title, not a street line, fills storeAddress.
     */
    fun startOrderForStore(store: Store, orderType: OrderType): p_2<ApiSuccess> {
        val orderSession = OrderSession(
            isActive = true,
            orderType = orderType,
            address1 = store.address,
            storeId = store.id,
            storeAddress = store.title
        )
        return storeSelection.selectStore(orderSession)
    }
}
