/*
 * Decides from a store's status, ordering availability and elvetro mode whether it can take the
 * order. When it cannot, it returns an ApiException holding one STORE_TEMPORARILY_UNAVAILABLE
 * APIError with localized short and long text. When it can, loadStoreData chains the menu, upsell,
 * product-upsell, rewards and cart loads, then records the store as selected in StoreRepository.
 * Failures of that chain are logged with the store id.
 */
package com.cynolix.stores

import android.content.Context
import com.cynolix.api.models.APIError
import com.cynolix.api.models.StoreLocation
import com.cynolix.cart.CartRepository
import com.cynolix.menu.MenuRepository
import com.cynolix.ordersession.OrderType
import com.cynolix.mibeNor.MibeNorRepository
import com.cynolix.rewards.RewardsRepository
import com.cynolix.upsells.UpsellRepository
import com.cynolix.utils.ApiException
import com.seattleapplab.cynolix.R
import g9.ApiSuccess
import g9.flatMapSuccess
import g9.flatMapSuccessCompletable
import gc.Logger
import r9.p_2

/**
 * Loads a picked store's menu, upsells, rewards and cart, after determining whether the store
 * can take the order.
 */
class StoreLoad(
    private val context: Context,
    private val storeRepository: StoreRepository,
    private val cartRepository: CartRepository,
    private val menuRepository: MenuRepository,
    private val rewardsRepository: RewardsRepository,
    private val upsellRepository: UpsellRepository,
    private val mibeNorRepository: MibeNorRepository
) {

    /**
     * The steps are chained in a fixed order, and setSelectedStore comes after the cart step.
     * Every per-store load uses the same store.id and orderType from StoreLoadInfo, while product
     * upsells and rewards take no store arguments.
     */
    private fun loadStoreData(storeLoadInfo: StoreLoadInfo, isGroupOrder: Boolean): p_2<ApiSuccess> {

        return menuRepository.loadMenu2(storeLoadInfo.store.id, storeLoadInfo.orderType)
            .flatMapSuccess { upsellRepository.loadUpsells2(storeLoadInfo.store.id, storeLoadInfo.orderType) }
            .flatMapSuccess { mibeNorRepository.loadProductUpsells2() }
            .flatMapSuccess { rewardsRepository.loadRewards2() }
            .flatMapSuccess {
                // The cart is the only step that gets pickup time, tip, delivery info and the
                // group-flow flag.
                cartRepository.loadCart(
                    storeLoadInfo.store.id,
                    storeLoadInfo.orderType,
                    storeLoadInfo.pickupTime,
                    storeLoadInfo.tip,
                    storeLoadInfo.deliveryInfo,
                    isGroupFlow = isGroupOrder
                )
            }
            .flatMapSuccessCompletable { storeRepository.setSelectedStore(storeLoadInfo.store) }
            .k { logLoadFailure(storeLoadInfo, it) }
    }

    /**
     * Passes the throwable together with a message naming the store id to Logger.
     */
    private fun logLoadFailure(storeLoadInfo: StoreLoadInfo, e: Throwable) {
        Logger.d(e, "Unable to load store by id " + storeLoadInfo.store.id)
    }

    /**
     * Once the store is picked we need to determine if we can order
     */
    fun loadStore(storeLoadInfo: StoreLoadInfo, isGroupFlow: Boolean): p_2<ApiSuccess> {
        // Both titles start empty, and each blocking branch sets both. A case that sets neither
        // falls through to loading the store.
        var shortTitle = ""
        var longTitle = ""

        // Example: an OPEN store that is AVAILABLE with a PICKUP order sets nothing and loads.
        // CLOSED, COMING_SOON and remodeling stores are blocked whatever their allowsOrdering is.
        // Unlisted statuses hit else and load.
        when (storeLoadInfo.store.status) {
            StoreLocation.Status.OPEN -> {
                // AllowOrdering values other than these three go to the empty else branch and are
                // not blocked.
                when (storeLoadInfo.store.allowsOrdering) {
                    StoreLocation.AllowOrdering.AVAILABLE -> {
                        // Elvetro orders need CAR mode and window orders need WINDOW mode. Other
                        // order types pass whenever ordering is AVAILABLE.
                        if (storeLoadInfo.orderType == OrderType.ELVETRO &&
                            storeLoadInfo.store.elvetroMode != StoreLocation.ElvetroMode.CAR
                        ) {
                            // Example: an ELVETRO order at a store whose mode is WINDOW gets this
                            // message, and a WINDOW order at a CAR-mode store gets the window
                            // message below.
                            shortTitle = context.getString(R.string.does_not_accept_elvetro_orders_short)
                            longTitle = context.getString(R.string.does_not_accept_elvetro_orders_long)
                        } else if (storeLoadInfo.orderType == OrderType.WINDOW &&
                            storeLoadInfo.store.elvetroMode != StoreLocation.ElvetroMode.WINDOW
                        ) {
                            shortTitle = context.getString(R.string.does_not_accept_window_orders_short)
                            longTitle = context.getString(R.string.does_not_accept_window_orders_long)
                        }
                    }
                    StoreLocation.AllowOrdering.UNAVAILABLE -> {
                        shortTitle = context.getString(R.string.does_not_accept_online_orders_short)
                        longTitle = context.getString(R.string.does_not_accept_online_orders_long)
                    }
                    StoreLocation.AllowOrdering.TEMPORARILY_UNAVAILABLE -> {
                        shortTitle = context.getString(R.string.does_not_accept_online_orders_temp_short)
                        longTitle = context.getString(R.string.does_not_accept_online_orders_temp_long)
                    }
                    else -> {
                    }
                }
            }
            StoreLocation.Status.CLOSED -> {
                shortTitle = context.getString(R.string.store_is_closed_short)
                longTitle = context.getString(R.string.store_is_closed_long)
            }
            StoreLocation.Status.COMING_SOON -> {
                shortTitle = context.getString(R.string.store_is_coming_soon_short)
                longTitle = context.getString(R.string.store_is_coming_soon_long)
            }
            StoreLocation.Status.CLOSED_FOR_REMODELING -> {
                shortTitle = context.getString(R.string.closed_for_remodel_short)
                longTitle = context.getString(R.string.closed_for_remodel_long)
            }
            else -> {
            }
        }

        // longTitle becomes the APIError title and shortTitle its message.
        return if (shortTitle.isNotBlank() && longTitle.isNotBlank()) {
            val error = APIError(
                code = APIError.Code.STORE_TEMPORARILY_UNAVAILABLE,
                title = longTitle,
                message = shortTitle
            )
            // Returning here skips loadStoreData, so no repository is called and the selected
            // store is left as it was.
            p_2.n(
                ApiException(
                    errors =
                    listOf(error)
                )
            )
        } else {
            // isGroupFlow is forwarded as isGroupOrder and only affects the cart load.
            loadStoreData(storeLoadInfo, isGroupFlow)
        }
    }
}
