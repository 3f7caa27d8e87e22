/*
 * Loads the cart for the selected store by chaining Rx Singles: the selected store is fetched
 * first, then the order session, and the session decides how the cart is requested. An inactive
 * session ends the chain with a success response and no cart load. Delivery sessions also fetch
 * the stored delivery locations so that their zone and estimate ids can be passed to
 * CartRepository.loadCart, while other order types load by store id and order type alone. The
 * refresh flag is forwarded unchanged to every loadCart call.
 */
package app.cart

import app.api.SimpleApiResponse
import app.api.toErrorState
import app.delivery.StoreRepository
import app.ordersession.OrderSessionRepository
import com.cynolix.cart.CartRepository
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.delivery.DeliveryRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import io.reactivex.Single

class CheckoutCartLoader(
    private val storeRepository: StoreRepository,
    private val cartRepository: CartRepository,
    private val orderSessionRepository: OrderSessionRepository,
    private val deliveryRepository: DeliveryRepository
) {
    fun loadCartForStore(refresh: Boolean = false): Single<SimpleApiResponse> =
        storeRepository.selectedStore
            .flatMap {
                fetchOrderSession(refresh, it)
            }

    /**
     * Errors anywhere in the chain become a SimpleApiResponse via toErrorState(true) instead of
     * reaching subscribers as onError.
     */
    fun loadCartSafely(): Single<SimpleApiResponse> =
        loadCartForStore()
            .onErrorReturn { it.toErrorState(true) }

    private fun fetchOrderSession(refresh: Boolean, store: Store) =
        orderSessionRepository.fetchOrderSession()
            .flatMap {
                routeCheckout(store, refresh, it)
            }

    private fun routeCheckout(store: Store, refresh: Boolean, orderSession: OrderSession): Single<SimpleApiResponse> =
        if (orderSession.isActive) {
            // Because this when is used as an expression, it must cover every OrderType case.
            when (orderSession.orderType) {
                OrderType.DELIVERY ->
                    deliveryRepository.fetchStoredLocations()
                        .flatMap {
                            buildDeliveryCart(store, orderSession, refresh, it)
                        }
                OrderType.PICKUP,
                OrderType.ELVETRO,
                OrderType.WINDOW ->
                    cartRepository.loadCart(store.id, orderSession.orderType, refresh = refresh)
            }
        } else {
            Single.just(SimpleApiResponse(success = true))
        }

    private fun buildDeliveryCart(
        store: Store,
        session: OrderSession,
        refresh: Boolean,
        deliveryInformation: DeliveryEstimateInformation
    ): Single<SimpleApiResponse> =
        cartRepository.loadCart(store.id, session.orderType, deliveryZoneId = deliveryInformation.deliveryZoneId, deliveryEstimateId = deliveryInformation.deliveryEstimateId, refresh = refresh)
}
