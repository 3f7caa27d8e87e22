/*
 * Maps a configurable product group to API request models: a new addition with a fresh key, an
 * update under an existing cart group key, or an update rebuilt from a group already in the cart.
 * The first two skip empty slots and send a blank forName or notes as null.
 */
package app.cart

import com.cynolix.api.AdditionGroup
import com.cynolix.api.models.CartGroup
import com.cynolix.api.models.CartGroupItem
import com.cynolix.api.models.GroupUpdate

class CartGroupMapper(private val idGenerator: OrderSessionStore) {

    /**
     * Null slots are dropped, so slots [A, null, B] give two items, each with only its id and
     * selected ingredient ids.
     */
    private fun buildGroupItems(configurableProductGroup: ConfigurableGroupItem): List<CartGroupItem> {
        return configurableProductGroup.slotSelections.filterNotNull().map {
            CartGroupItem(
                    null,
                    itemId = it.id,
                    ingredients = it.allSelectedSupportedIngredientIds
            )
        }
    }

    fun toAdditionGroup(configurableProductGroup: ConfigurableGroupItem): AdditionGroup {
        // The key comes from newSessionId, so each call yields a new random key. The items are
        // rewrapped into the other CartGroupItem type without the leading null argument.
        return AdditionGroup(
                groupId = configurableProductGroup.id,
                items = buildGroupItems(configurableProductGroup).map { com.cynolix.api.CartGroupItem(it.itemId, ingredients = it.ingredients) },
                key = idGenerator.newSessionId(),
                quantity = configurableProductGroup.quantity,
                forName = configurableProductGroup.forName.ifBlank { null },
                notes = configurableProductGroup.notes.ifBlank { null }
        )
    }

    fun toGroupUpdate(cartGroupKey: String, configurableProductGroup: ConfigurableGroupItem): GroupUpdate {
        return GroupUpdate(
                items = buildGroupItems(configurableProductGroup),
                key = cartGroupKey,
                forName = configurableProductGroup.forName.ifBlank { null },
                groupId = configurableProductGroup.id,
                notes = configurableProductGroup.notes.ifBlank { null },
                quantity = configurableProductGroup.quantity
        )
    }

    /**
     * Copies the group unchanged except for quantity, which drops by one: 3 becomes 2, and 1
     * becomes 0.
     */
    fun cartGroupToUpdate(cartGroup: CartGroup): GroupUpdate {
        return GroupUpdate(
                key = cartGroup.key,
                items = cartGroup.items,
                groupId = cartGroup.groupId,
                notes = cartGroup.notes,
                quantity = cartGroup.quantity - 1,
                forName = cartGroup.forName
        )
    }
}
