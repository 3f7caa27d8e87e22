/*
 * Loads a chosen store and records that choice in the order session. Both public methods get the
 * default tip for the session, fetch the store by the session's storeId, and wrap its data, the
 * order type and the tip value in a StoreLoadInfo. They then pass it to updateOrderInformation,
 * whose chain loads the store, writes the updated session, tracks the selection and clears the
 * pickup time storage.
 */
package com.cynolix.stores

import c9.AppAnalytics
import com.cynolix.cart.CartResourceProvider
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderSessionRepository
import com.cynolix.ordersession.OrderType
import g9.ApiSuccess
import g9.flatMapCompletableKeepingValue
import r9.a_2
import r9.p_2

/**
 * A centralized location to update the application to change stores.
 */
class StoreSelection(
    private val storeRepository: StoreRepository,
    private val orderSessionRepository: OrderSessionRepository,
    private val storeLoad: StoreLoad,
    private val tipOverride: TipOverride,
    private val pickupTimeStorage: CartResourceProvider,
    private val analytics: AppAnalytics
) {

    /**
     * Delivery sessions keep their own address and drop the store name, while other order types
     * take the store's title and address. Both branches set isUpdated to true, and the order type
     * is tracked before the write.
     */
    private fun updateOrderSession(
        orderInfo: OrderSession,
        storeName: String?,
        address: String?
    ): a_2 {
        analytics.trackOrderType(orderInfo.orderType)
        return when (orderInfo.orderType) {
            OrderType.DELIVERY -> orderSessionRepository.update(orderInfo.copy(isUpdated = true, storeName = null))
            else -> orderSessionRepository.update(orderInfo.copy(isUpdated = true, address = address, storeName = storeName))
        }
    }

    private fun updateOrderInformation(
        orderSession: OrderSession,
        storeLoadInfo: StoreLoadInfo,
        updateCart: Boolean = false
    ) = storeLoad.loadStore(storeLoadInfo, updateCart)
        .flatMapCompletableKeepingValue { updateOrderSession(orderSession, storeLoadInfo.store.title, storeLoadInfo.store.address) }
        .m { analytics.trackStoreSelected(storeLoadInfo.categoryId == null) }
        .m { pickupTimeStorage.clear() }// Runs after the order session has been updated.

    /**
     * Differs from selectStore only in passing updateCart as true to storeLoad and in leaving
     * categoryId and externalId null.
     */
    fun selectStoreForOrder(orderSession: OrderSession): p_2<ApiSuccess> {
        return tipOverride.defaultTipFor(orderSession).q { tipOverride ->
            storeRepository.fetchStore(orderSession.storeId)
                .u {
                    StoreLoadInfo(
                        it.data,
                        orderSession.orderType,
                        tipOverride.value,
                        null,
                        null
                    )
                }
                .q { storeLoadInfo ->
                    updateOrderInformation(orderSession, storeLoadInfo, true)
                }
        }
    }

    fun selectStore(
        orderSession: OrderSession,
        categoryId: Int? = null,
        externalId: String? = null
    ): p_2<ApiSuccess> {
        return tipOverride.defaultTipFor(orderSession).q { tipOverride ->
            storeRepository.fetchStore(orderSession.storeId)
                .u {
                    StoreLoadInfo(
                        it.data,
                        orderSession.orderType,
                        tipOverride.value,
                        categoryId,
                        externalId
                    )
                }
                .q { storeLoadInfo ->
                    updateOrderInformation(orderSession, storeLoadInfo)
                }
        }
    }
}
