package com.cynolix.favorites

import com.cynolix.api.models.FavoriteOrder as ApiFavoriteOrder

class FavoritesMapper {
    fun map(favoriteOrders: List<ApiFavoriteOrder>): List<FavoriteOrder> {
        // Maps one to one and keeps order. itemCount sums quantities, so lines with quantities 2
        // and 1 give 3. The description joins per-line text with ", ", for example "2 x Turkey,
        // Chips". An order with no items gives a count of 0.
        return favoriteOrders.map { order ->
            FavoriteOrder(
                id = order.id,
                name = order.name,
                itemCount = order.items.sumBy { it.quantity },
                itemsDescription = order.items.joinToString { item ->
                    buildString {
                        // A quantity of 1 or less shows only the description, with no count
                        // prefix.
                        if (item.quantity > 1) {
                            append("${item.quantity} x ")
                        }
                        append(item.description)
                    }
                }
            )
        }
    }
}
