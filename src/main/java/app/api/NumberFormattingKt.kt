/*
 * Formats an integer with the grouping rules of the first locale in the current configuration, for
 * example 1234567 as "1,234,567" in a US locale or "1.234.567" in a German one.
 */
package app.api

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.NumberFormat

fun formatNumber(number: Int, context: Context): String {
  val config = context.resources.configuration
  val locale = ConfigurationCompat.getLocales(config)[0]
  val numberFormat = NumberFormat.getInstance(locale)
  return numberFormat.format(number)
}
