/*
 * Converts a nullable server PLU into a Product. Every size is mapped through SizeMapper with the
 * shared IngredientMapper, and the default size is then chosen by id from among the converted
 * sizes.
 */
package app.menu.model

import com.cynolix.api.models.MenuPlu
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.Size

class ProductMapper(
    private val sizeMapper: SizeMapper = SizeMapper()
) {
    fun toProduct(
        plu: MenuPlu?,
        ingredientMapper: IngredientMapper
    ): Product? =
        plu
            ?.run {
                // Sizes are converted first so that findDefaultSize picks from the mapped Size
                // objects rather than the server ones.
                val sizes = sizes.map { sizeMapper.toSize(it, ingredientMapper) }
                Product(
                    id = id,
                    name = name,
                    number = menuNumber,
                    description = description.orEmpty(),
                    imageUrl = defaultImageUrl,
                    sizes = sizes,
                    defaultSize = defaultSize.findDefaultSize(sizes),
                    allowsSpecialInstructions = canAcceptSpecialInstructions,
                    slug = slug,
                    classCode = productClassCode
                )
            }

    /**
     * Returns null when the default id is null or matches no size; if several sizes share the id,
     * the first one is chosen.
     */
    private fun Int?.findDefaultSize(sizes: List<Size>): Size? =
        if (this == null) null else sizes.firstOrNull { it.id == this }
}
