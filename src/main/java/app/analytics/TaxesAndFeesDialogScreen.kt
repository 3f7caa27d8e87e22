/*
 * Screen value carrying tax and service fee amounts along with its name.
 */
package app.analytics

import java.math.BigDecimal

data class TaxesAndFeesDialogScreen(
    val taxes: BigDecimal,
    val serviceFee: BigDecimal,
    override val screenName: String = "Taxes And Fees"
) : Screen {
    /**
     * Amounts print through BigDecimal.toString, which keeps scale, so 1.50 prints as 1.50 and not
     * 1.5.
     */
    override fun toString(): String =
        "TaxesAndFeesDialog(taxes=$taxes, serviceFee=$serviceFee, screenName=$screenName)"
}
