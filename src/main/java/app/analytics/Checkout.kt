/*
 * Checkout analytics screen with a required orderType and a nullable BigDecimal serviceFee.
 */
package app.analytics

import com.cynolix.ordersession.OrderType
import java.math.BigDecimal

data class Checkout(
	val orderType: OrderType,
	val serviceFee: BigDecimal?,
	override val screenName: String = "Checkout"
) : Screen
