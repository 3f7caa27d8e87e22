/*
 * Converts an API cart into a SavedOrder for display and later reuse. Cart items and cart groups
 * are each resolved against the menu, and any whose product or group is missing is dropped. The
 * results are then ordered by the cart's displayOrder, and entries not listed there follow in
 * their original order. Delivery location and driver instructions are kept only for delivery
 * sessions.
 */
package app.reorder

import app.menu.model.MenuData
import com.cynolix.api.models.Cart
import com.cynolix.api.models.CartGroup
import com.cynolix.api.models.CartItem
import com.cynolix.cart.ConfiguredProductBuilder
import com.cynolix.delivery.DeliveryEstimateInformation
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.ProductGroup
import com.cynolix.ordersession.OrderSession
import com.cynolix.ordersession.OrderType
import com.cynolix.reorder.SavedOrder
import com.cynolix.reorder.SavedOrderItem

class SavedOrderMapper {

    fun toSavedOrder(
        apiCart: Cart,
        menu: MenuData,
        orderSession: OrderSession,
        deliveryEstimateInformation: DeliveryEstimateInformation?
    ): SavedOrder {
        // Items go before groups, so in the map built below a group overrides an item that has the
        // same key.
        val items = mapItems(apiCart.items, menu)
        val groups = mapGroups(apiCart.groups.orEmpty(), menu)
        // associateBy keeps insertion order, which decides the order of the entries left after the
        // display-ordered ones are removed.
        val combined = (items + groups)
            .associateBy { it.itemKey }
            .toMutableMap()
        // Removing each key means a key repeated in displayOrder is emitted once, and keys with no
        // mapped entry are skipped. Example: displayOrder [b, a] with entries a, b, c gives [b, a]
        // here and [c] left over.
        val displayed = (apiCart.displayOrder ?: emptyList())
            .mapNotNull { combined.remove(it) }
        val other = combined.values
        // A null displayOrder leaves everything in items-then-groups order.
        val resultItems = displayed + other

        // For pickup or any other non-delivery type, passed delivery info is ignored.
        val info =
            if (orderSession.orderType == OrderType.DELIVERY) deliveryEstimateInformation else null

        // The session is stored with isActive false, whatever the live session held.
        return SavedOrder(
            orderSession = orderSession.copy(isActive = false),
            deliveryLocation = info?.deliveryLocation,
            driverInstructions = info?.driverInstructions,
            itemsToDisplay = resultItems,
            cart = apiCart
        )
    }

    /**
     * Items whose pluId is not in the menu are silently left out of the saved order.
     */
    private fun mapItems(list: List<CartItem>, menu: MenuData): List<SavedOrderItem> =
        list.mapNotNull { item ->
            menu.getProductById(item.pluId)?.let { product ->
                itemToSavedItem(item, product)
            }
        }

    private fun itemToSavedItem(
        item: CartItem,
        product: Product
    ): SavedOrderItem {
        // The size, quantity, ingredients and selection flag from the cart item configure the
        // product, which only supplies the small image URL.
        val configuredProduct = ConfiguredProductBuilder().createConfiguredProduct(
            product,
            item.sizeId,
            item.quantity,
            item.ingredients,
            isSelected = item.isMibeNor
        )
        // The !! throws NullPointerException if the builder returns null, which fails the whole
        // mapping.
        return SavedOrderItem(
            itemKey = item.key,
            imageUrl = configuredProduct!!.smallImageUrl,
            itemName = product.fullName,
            quantity = item.quantity
        )
    }

    /**
     * Groups whose groupId is not in the menu are dropped, just as unmatched items are.
     */
    private fun mapGroups(list: List<CartGroup>, menu: MenuData): List<SavedOrderItem> =
        list.mapNotNull { group ->
            menu.getProductGroupById(group.groupId)?.let { productGroup ->
                groupToItem(group, productGroup, menu)
            }
        }

    private fun groupToItem(
        group: CartGroup,
        productGroup: ProductGroup,
        menu: MenuData
    ) = SavedOrderItem(
        itemKey = group.key,
        imageUrl = productGroup.imageUrl,
        itemName = productGroup.name,
        quantity = group.quantity
    )
}
