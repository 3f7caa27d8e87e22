/*
 * Loads the store for an order session, checks its availability and then saves the session as
 * active. Both public methods first get a default tip for the session, fetch the store by storeId
 * and build a StoreLoadInfo from the store, the order type, the tip value and an optional pickup
 * slot. loadSessionStore leaves the pickup fields null and checks availability with fromSession
 * true. loadSessionStoreWithPickup passes the given pickup values with fromSession false. On
 * success, analytics is updated and the stored pickup time is cleared.
 */
package com.cynolix.stores

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.cart.PickupTimeStorage
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import app.delivery.StoreLoadInfo
import app.delivery.StoreLoader
import app.delivery.StoreRepository
import io.reactivex.Completable
import io.reactivex.Single
import app.ordersession.OrderSessionRepository

class OrderSessionStoreLoader(
    private val storeRepository: StoreRepository,
    private val orderSessionRepository: OrderSessionRepository,
    private val storeLoad: StoreLoader,
    private val tipOverride: TipOverride,
    private val pickupTimeStorage: PickupTimeStorage,
    private val analytics: AnalyticsManager
) {

    /**
     * Fetches the store, wraps it with the caller's pickup slot, and passes it to resolveSession.
     */
    private fun loadWithTipAndSession(
        session: OrderSession,
        pickupTimeId: Int?,
        pickupTime: String?,
        tipOverride: TipOverride.DefaultTip
    ): Single<SimpleApiResponse> {
        return storeRepository.fetchStore(session.storeId)
            .map { buildStoreLoadInfo(session, tipOverride, pickupTimeId, pickupTime, it) }
            .flatMap { resolveSession(session, it) }
    }

    /**
     * Constructor order is store data, order type, tip value, pickup time id, pickup time; either
     * pickup value may be null.
     */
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

    /**
     * Only delegates, so fromSession keeps its default of false on the pickup path.
     */
    private fun resolveSession(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo
    ): Single<SimpleApiResponse> =
        loadStoreInfo(session, storeLoadInfo)

    /**
     * Shared chain: the availability check feeds flatMapResponse, which saves the session. The two
     * doOnSuccess steps run in order, analytics first and then clearing the pickup time, whenever
     * the Single succeeds, whatever the response holds. An error skips both.
     */
    private fun loadStoreInfo(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo,
        fromSession: Boolean = false
    ): Single<SimpleApiResponse> = storeLoad.checkAvailability(storeLoadInfo, fromSession)
        .flatMapResponse { createPickupSession(session, storeLoadInfo, it) }
        .doOnSuccess { logAnalytics(storeLoadInfo, it) }
        .doOnSuccess { clearPickupTime(it) }

    /**
     * The availability response is not read; only the store's title and address reach the saved
     * session.
     */
    private fun createPickupSession(
        session: OrderSession,
        storeLoadInfo: StoreLoadInfo,
        it: SimpleApiResponse
    ): Completable =
        createOrderSession(session, storeLoadInfo.store.title, storeLoadInfo.store.address)

    /**
     * A null deliveryZoneId records delivery as third party (true); any zone id records false.
     */
    private fun logAnalytics(storeLoadInfo: StoreLoadInfo, response: SimpleApiResponse) {
        analytics.setDeliveryIsThirdParty(storeLoadInfo.deliveryZoneId == null)
    }

    /**
     * Runs after every successful load, so any stored pickup time is gone afterwards even when
     * this path had none.
     */
    private fun clearPickupTime(response: SimpleApiResponse) {
        pickupTimeStorage.clear()
    }

    private fun createOrderSession(
        session: OrderSession,
        title: String?,
        address: String
    ): Completable {
        // This runs when the Completable is built, before the save runs, so the order type is
        // recorded even if saveSession later fails.
        analytics.setDisposition(session.orderType)
        // Delivery keeps its own address and drops the store title
        if (session.orderType == OrderType.DELIVERY) {
            return orderSessionRepository.saveSession(
                    session.copy(
                            isActive = true,
                            storeTitle = null
                    )
            )
        }
        // Other order types take the store's address and title
        return orderSessionRepository.saveSession(
                session.copy(
                        isActive = true,
                        address = address,
                        storeTitle = title
                )
        )
    }

    /**
     * Same flow as loadWithTipAndSession, but without a pickup slot and with fromSession true.
     */
    private fun loadStoreWithTip(
        session: OrderSession,
        tipOverride: TipOverride.DefaultTip
    ): Single<SimpleApiResponse> {
        return storeRepository.fetchStore(session.storeId)
            .map { buildDefaultStoreLoadInfo(session, tipOverride, it) }
            .flatMap { loadStoreInfo(session, it, true) }
    }

    /**
     * Both pickup fields are null here, unlike buildStoreLoadInfo.
     */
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

    fun loadSessionStore(orderSession: OrderSession): Single<SimpleApiResponse> =
        tipOverride.defaultTipFor(orderSession)
            .flatMap { loadStoreWithTip(orderSession, it) }

    /**
     * Even when called with only a session, this still differs from loadSessionStore, because it
     * checks with fromSession false.
     */
    fun loadSessionStoreWithPickup(
        orderSession: OrderSession,
        pickupTimeId: Int? = null,
        pickupTime: String? = null
    ): Single<SimpleApiResponse> =
        tipOverride.defaultTipFor(orderSession)
            .flatMap { loadWithTipAndSession(orderSession, pickupTimeId, pickupTime, it) }
}
