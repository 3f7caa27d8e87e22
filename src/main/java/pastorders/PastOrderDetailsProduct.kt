/*
 * Single product line of a past order, giving the shared key and quantity plus name, size, price,
 * recipient and instructions.
 */
package pastorders

import java.math.BigDecimal

data class PastOrderDetailsProduct(
    override val key: String,
    val productName: String,
    val description: String,
    val size: String,
    val price: BigDecimal,
    val forName: String,
    val specialInstructions: String,
    override val quantity: Int
) : PastOrderDetailsItem
