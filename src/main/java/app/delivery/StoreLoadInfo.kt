/*
 * Bundles a store with its order type and its optional tip, delivery zone and delivery estimate
 * id.
 */
package app.delivery

import com.cynolix.ordersession.OrderType
import com.cynolix.stores.Store
import java.math.BigDecimal

data class StoreLoadInfo(
    val store: Store,
    val orderType: OrderType,
    val tipValue: BigDecimal?,
    val deliveryZoneId: Int?,
    val deliveryEstimateId: String?
)
