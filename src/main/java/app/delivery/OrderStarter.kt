/*
 * Builds OrderSession values for delivery, pickup or a chosen store and hands each one to the
 * OrderSessionStoreLoader, returning the loader's reactive result to the caller. For delivery, the
 * estimate information is saved through DeliveryRepository only after the store load succeeds,
 * because the save is chained with flatMapResponse. Every session created here is marked active.
 */
package app.delivery

import app.api.SimpleApiResponse
import app.api.flatMapResponse
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.OrderSessionStoreLoader
import com.cynolix.stores.Store

class OrderStarter(
    private val storeSelection: OrderSessionStoreLoader,
    private val deliveryRepository: DeliveryRepository
) {
    /**
     * The session takes its address from the delivery location's address1 and has no store title.
     * The zone and estimate ids go to the loader as separate arguments.
     */
    fun getDeliveryEstimate(
        deliveryEstimateInformation: DeliveryEstimateInformation
    ) =
        storeSelection.loadSessionStoreWithPickup(
            OrderSession(
                isActive = true,
                orderType = OrderType.DELIVERY,
                address = deliveryEstimateInformation.deliveryLocation.address1,
                storeId = deliveryEstimateInformation.storeId,
                storeTitle = null
            ),
            deliveryEstimateInformation.deliveryZoneId,
            deliveryEstimateInformation.deliveryEstimateId
        ).flatMapResponse { response ->
            requestDeliveryEstimate(deliveryEstimateInformation, response)
        }

    private fun requestDeliveryEstimate(
        deliveryEstimateInformation: DeliveryEstimateInformation,
        response: SimpleApiResponse
    ) =
        deliveryRepository.saveEstimateInformation(deliveryEstimateInformation)

    /**
     * A pickup session carries an empty address and uses the loader's loadSessionStore rather than
     * loadSessionStoreWithPickup.
     */
    fun startPickupOrder(
        storeId: Int
    ) =
        storeSelection.loadSessionStore(
            OrderSession(
                isActive = true,
                orderType = OrderType.PICKUP,
                address = "",
                storeId = storeId
            )
        )

    /**
     * Passes the caller's session through unchanged, without zone or estimate ids.
     */
    fun startOrder(
        orderSession: OrderSession
    ) =
        storeSelection.loadSessionStoreWithPickup(orderSession)

    /**
     * Copies the store's address, id and title into the session, so the title is known without a
     * later lookup.
     */
    fun startOrderForStore(
        store: Store,
        orderType: OrderType
    ) =
        storeSelection.loadSessionStoreWithPickup(
            OrderSession(
                isActive = true,
                orderType = orderType,
                address = store.address,
                storeId = store.id,
                storeTitle = store.title
            )
        )
}
