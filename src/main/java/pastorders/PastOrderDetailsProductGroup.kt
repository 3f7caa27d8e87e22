/*
 * Bundled product line of a past order whose items list holds the products chosen inside the
 * bundle, alongside its price and quantity.
 */
package pastorders

import java.math.BigDecimal

data class PastOrderDetailsProductGroup(
    override val key: String,
    val productName: String,
    val price: BigDecimal,
    val forName: String,
    val specialInstructions: String,
    override val quantity: Int,
    val items: List<PastOrderDetailsProductGroupItem>
) : PastOrderDetailsItem
