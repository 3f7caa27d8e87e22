/*
 * Converts between BigDecimal amounts and US dollar strings that use a literal "$", grouping
 * commas and two decimal places.
 */
package app.api

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CurrencyFormatter {

  private fun stripDollarSign(text: String?): String? {
    return text?.replace("$", "")
  }

  fun format(amount: BigDecimal): String {
    // Example: 1234.5 gives "$1,234.50" and -3 gives "-$3.00"; US symbols keep "," and "."
    // whatever the device locale is.
    return DecimalFormat("$#,##0.00;-$#,##0.00", DecimalFormatSymbols(Locale.US))
      .format(amount)
  }

  fun parse(amount: String): BigDecimal {
    // "$" and grouping commas are removed before the string is passed on.
    return parseBigDecimalOrZero(stripDollarSign(amount.trim().replace(",", "")))
  }
}
