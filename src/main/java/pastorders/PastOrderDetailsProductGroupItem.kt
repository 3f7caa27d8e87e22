/*
 * One product inside a bundle, described by name, size and description.
 */
package pastorders

data class PastOrderDetailsProductGroupItem(
    val name: String,
    val size: String,
    val description: String
)
