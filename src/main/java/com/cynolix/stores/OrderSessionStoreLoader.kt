package com.cynolix.stores

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import api.flatMapResponse
import app.cart.PickupTimeStorage
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import app.delivery.StoreLoadInfo
import app.delivery.StoreLoader
import app.delivery.StoreRepository
import e5.a_2
import e5.u_2
import app.ordersession.OrderSessionRepository

/**
 * Loads the session's store, checks it can take the order, then saves the session as confirmed.
 */
class OrderSessionStoreLoader(
    private val storeRepository: StoreRepository,
    private val orderSessionRepository: OrderSessionRepository,
    private val storeLoad: StoreLoader,
    private val tipOverride: TipOverride,
    private val pickupTimeStorage: PickupTimeStorage,
    private val analytics: AnalyticsManager
) {

    /**
     * Pickup slot id and time go into the availability check with fromSession left false.
     */
    private fun loadWithTipAndSession(
        session: OrderSession,
        pickupTimeId: Int?,
        pickupTime: String?,
        tipOverride: TipOverride.DefaultTip
    ): u_2<SimpleApiResponse> {
        return storeRepository.fetchStore(session.storeId)
            .s { buildStoreLoadInfo(session, tipOverride, pickupTimeId, pickupTime, it) }
            .o { resolveSession(session, it) }
    }

    private fun buildStoreLoadInfo(
        session: OrderSession,
        tip: TipOverride.DefaultTip,
        pickupTimeId: Int?,
        pickupTime: String?,
        it: DataApiResponse<Store>
    ) = StoreLoadInfo(
        it.data,
        session.orderType,
        tip.value,
        pickupTimeId,
        pickupTime
    )

    private fun resolveSession(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo
    ): u_2<SimpleApiResponse> =
        loadStoreInfo(session, storeLoadInfo)

    /**
     * fromSession defaults to false; only loadStoreWithTip passes true. The session is saved only
     * from the availability response.
     */
    private fun loadStoreInfo(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo,
        fromSession: Boolean = false
    ): u_2<SimpleApiResponse> = storeLoad.checkAvailability(storeLoadInfo, fromSession)
        .flatMapResponse { createPickupSession(session, storeLoadInfo, it) }
        .k { logAnalytics(storeLoadInfo, it) }
        .k { clearPickupTime(it) }

    /**
     * Used for every order type, not just pickup; createOrderSession branches on the type.
     */
    private fun createPickupSession(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo,
        it: SimpleApiResponse
    ): a_2 =
        createOrderSession(session, storeLoadInfo.store.title, storeLoadInfo.store.address)

    private fun logAnalytics(storeLoadInfo: StoreLoadInfo, response: SimpleApiResponse) {
        // A store load with no delivery zone id is reported as third-party delivery.
        analytics.setDeliveryIsThirdParty(storeLoadInfo.deliveryZoneId == null)
    }

    private fun clearPickupTime(response: SimpleApiResponse) {
        // The stored pickup time is cleared after each availability check.
        pickupTimeStorage.clear()
    }

    private fun createOrderSession(
        session: OrderSession,
        title: String?,
        address: String?
    ): a_2 {
        // The disposition is recorded for every order type, before the session is saved.
        analytics.setDisposition(session.orderType)
        // Delivery keeps its own address and drops the store title
        if (session.orderType == OrderType.DELIVERY) {
            return orderSessionRepository.saveSession(
                    session.copy(
                            isConfirmed = true,
                            storeTitle = null
                    )
            )
        }
        // Other order types take the store's address and title
        return orderSessionRepository.saveSession(
                session.copy(
                        isConfirmed = true,
                        address = address,
                        storeTitle = title
                )
        )
    }

    /**
     * Loads the store without a pickup slot and with fromSession set to true.
     */
    private fun loadStoreWithTip(
        session: OrderSession,
        tipOverride: TipOverride.DefaultTip
    ): u_2<SimpleApiResponse> {
        return storeRepository.fetchStore(session.storeId)
            .s { buildDefaultStoreLoadInfo(session, tipOverride, it) }
            .o { loadStoreInfo(session, it, true) }
    }

    private fun buildDefaultStoreLoadInfo(
        session: OrderSession,
        tip: TipOverride.DefaultTip,
        it: DataApiResponse<Store>
    ) = StoreLoadInfo(
        it.data,
        session.orderType,
        tip.value,
        null,
        null
    )

    /**
     * The default tip for the session is resolved before the store is fetched.
     */
    fun loadSessionStore(orderSession: OrderSession): u_2<SimpleApiResponse> =
        tipOverride.defaultTipFor(orderSession)
            .o { loadStoreWithTip(orderSession, it) }

    /**
     * Both pickup arguments default to null, which matches loadSessionStore except that
     * fromSession stays false.
     */
    fun loadSessionStoreWithPickup(
        orderSession: OrderSession,
        pickupTimeId: Int? = null,
        pickupTime: String? = null
    ): u_2<SimpleApiResponse> =
        tipOverride.defaultTipFor(orderSession)
            .o { loadWithTipAndSession(orderSession, pickupTimeId, pickupTime, it) }
}
