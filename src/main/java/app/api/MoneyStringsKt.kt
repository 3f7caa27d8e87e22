/*
 * BigDecimal shortcuts over CurrencyFormatter; formatWithSign turns 5 into "+ $5.00".
 */
package app.api

import java.math.BigDecimal

val BigDecimal.formatWithSign get() = "+ ${formatCurrency()}"

fun BigDecimal.formatCurrency(): String {
  return CurrencyFormatter.format(this)
}
