/*
 * Decides whether a store can take an order and, if it can, loads everything the order needs.
 * checkAvailability picks an alert title and message from the store's status and its ordering
 * availability, and for Elvetro and window orders also from its elvetroMode. Each blocking case
 * returns a failed Single carrying one APIError, and only the remaining case proceeds to
 * loadStoreData. That method chains menu, upsells, sync, rewards and cart loading for the store
 * and order type, selects the store last, and logs any error before it reaches the subscriber.
 */
package app.delivery

import android.content.Context
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.flatMapResult
import app.di.MenuRepository
import app.mibenor.MibeNorRepository
import app.res.TextIds
import com.cynolix.api.models.APIError
import com.cynolix.api.models.StoreLocation
import com.cynolix.cart.CartRepository2
import com.cynolix.ordersession.OrderType
import com.cynolix.utils.ApiException
import io.reactivex.Single
import timber.log.Timber
import rewards.RewardsRepository
import upsell.UpsellRepository

/**
 * Loads up store data given a [StoreLoadInfo]
 */
class StoreLoader(
    private val context: Context,
    private val storeRepository: StoreRepository,
    private val cartRepository: CartRepository2,
    private val menuRepository: MenuRepository,
    private val rewardsRepository: RewardsRepository,
    private val upsellRepository: UpsellRepository,
    private val mibeNorRepository: MibeNorRepository
) {

    private fun loadStoreData(storeLoadInfo: StoreLoadInfo, refresh: Boolean): Single<SimpleApiResponse> {
        // Each step is chained after the previous one, so the store is only selected after the
        // cart has loaded; refresh is passed only to loadCart.
        val single = menuRepository.fetchMenu(storeLoadInfo.store.id, storeLoadInfo.orderType)
            .flatMapResult { upsellRepository.fetchUpsellsForOrder(storeLoadInfo.store.id, storeLoadInfo.orderType) }
            .flatMapResult { mibeNorRepository.syncAll() }
            .flatMapResult { rewardsRepository.fetchRewards() }
            .flatMapResult {
                cartRepository.loadCart(storeLoadInfo.store.id, storeLoadInfo.orderType,
                    storeLoadInfo.tipValue, storeLoadInfo.deliveryZoneId, storeLoadInfo.deliveryEstimateId,
                    refresh = refresh)
            }
            .flatMapResponse { storeRepository.selectStore(storeLoadInfo.store) }

        // doOnError only logs, and the same error still reaches whoever subscribes.
        return single.doOnError { logStoreLoadError(storeLoadInfo, it) }
    }

    private fun logStoreLoadError(storeLoadInfo: StoreLoadInfo, e: Throwable) {
        Timber.d(e, "Unable to load store by id ${storeLoadInfo.store.id}")
    }

    fun checkAvailability(storeLoadInfo: StoreLoadInfo, refresh: Boolean): Single<SimpleApiResponse> {
        val alertTitle: String
        val alertMessage: String

        // Both vals must be assigned on every path, and the when statements over the enums cover
        // each value, so a new enum constant needs a new branch here before this compiles.
        when (storeLoadInfo.store.status) {
            StoreLocation.Status.OPEN -> {
                when (storeLoadInfo.store.allowsOrdering) {
                    StoreLocation.AllowOrdering.UNAVAILABLE -> {
                        alertTitle = context.getString(TextIds.orderingUnavailableTitle)
                        alertMessage = context.getString(TextIds.orderingUnavailableAlertMsg)
                    }
                    StoreLocation.AllowOrdering.AVAILABLE -> {
                        // Also check Elvetro accessibility and entry preferences
                        if (storeLoadInfo.orderType == OrderType.ELVETRO &&
                            storeLoadInfo.store.elvetroMode != StoreLocation.ElvetroMode.CAR
                        ) {
                            alertTitle = context.getString(TextIds.noElvetroAvailableText)
                            alertMessage = context.getString(TextIds.noElvetroAvailableAlertMsg)
                        } else if (storeLoadInfo.orderType == OrderType.WINDOW &&
                            storeLoadInfo.store.elvetroMode != StoreLocation.ElvetroMode.WINDOW
                        ) {
                            alertTitle = context.getString(TextIds.noDriveThruAvailableText)
                            alertMessage = context.getString(TextIds.noDriveThruAvailableAlertMsg)
                        } else {
                            // A blank title and message mark the only case that goes on to load
                            // the store.
                            alertTitle = ""
                            alertMessage = ""
                        }
                    }
                    StoreLocation.AllowOrdering.TEMPORARILY_UNAVAILABLE -> {
                        alertTitle = context.getString(TextIds.temporarilyUnavailableTitle)
                        alertMessage = context.getString(TextIds.temporarilyUnavailableAlertBody)
                    }
                }
            }
            StoreLocation.Status.CLOSED -> {
                alertTitle = context.getString(TextIds.storeClosedAlertTitle)
                alertMessage = context.getString(TextIds.currStoreCurrentlyClosedAlertMsg)
            }
            StoreLocation.Status.COMING_SOON -> {
                alertTitle = context.getString(TextIds.storeComingSoon)
                alertMessage = context.getString(TextIds.storeComingSoonAlertBody)
            }
            StoreLocation.Status.CLOSED_FOR_REMODELING -> {
                alertTitle = context.getString(TextIds.remodeling)
                alertMessage = context.getString(TextIds.storeClosedForRemodelingAlertBody)
            }
        }

        // Fail with an error only if the title and message aren't blank
        if (alertTitle.isNotBlank() && alertMessage.isNotBlank()) {
            val error = APIError(
                APIError.Code.STORE_TEMPORARILY_UNAVAILABLE,
                alertMessage,
                alertTitle
            )

            // The error is returned as a Single rather than thrown, so callers handle it in
            // onError like any load failure.
            return Single.error<SimpleApiResponse>(ApiException(errors = listOf(error)))
        }

        return loadStoreData(storeLoadInfo, refresh)
    }
}
