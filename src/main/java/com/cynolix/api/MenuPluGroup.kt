/*
 * Holds a menu group as an immutable value made of item slots, one group price and its display
 * details.
 */
package com.cynolix.api

import com.cynolix.api.models.ItemSlot
import java.math.BigDecimal

/**
 * Price is a BigDecimal so amounts stay exact decimals; the seven parameters through slug are
 * required and the rest default to null.
 */
data class MenuPluGroup(
    val buttonName: String,
    val canAcceptSpecialInstructions: Boolean,
    val id: Int,
    val itemSlots: List<ItemSlot>,
    val name: String,
    val price: BigDecimal,
    val slug: String,
    val availabilityMessage: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val isUpsell: Boolean? = null,
    val pluGroupTypeId: Int? = null,
    val shortName: String? = null,
    val smallImageUrl: String? = null,
    val upsellDisplayOrder: Int? = null
)
