/*
 * Holds a promo code applied to a past order; its amount may be null.
 */
package pastorders

import java.math.BigDecimal

data class PastOrderAppliedPromoCode(val code: String, val amount: BigDecimal?)
