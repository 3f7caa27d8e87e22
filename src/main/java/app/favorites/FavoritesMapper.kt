/*
 * Turns stored favorite orders into FavoriteOrder2 rows carrying the id, name, summed item
 * quantity and a comma-separated item summary.
 */
package app.favorites

import com.cynolix.api.models.FavoriteItem
import com.cynolix.api.models.FavoriteOrder

class FavoritesMapper {

    /**
     * Quantities above 1 get a prefix, so quantity 3 of "Salad" gives "3 x Salad"; a quantity of 1
     * or less shows only the description.
     */
    private fun describeItem(item: FavoriteItem): CharSequence =
        StringBuilder().apply {
            if (item.quantity > 1) {
                append(item.quantity.toString() + " x ")
            }
            append(item.description)
        }.toString()

    fun mapToFavoriteOrders(favoriteOrders: List<FavoriteOrder>): List<FavoriteOrder2> {
        return favoriteOrders.map { order ->
            FavoriteOrder2(
                order.id,
                order.name,
                order.items.sumBy { it.quantity },
                order.items.joinToString(transform = this::describeItem)
            )
        }
    }

}
