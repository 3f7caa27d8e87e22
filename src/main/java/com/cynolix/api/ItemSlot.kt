/*
 * One item slot: its allowed item ids, default item, quantity and size.
 */
package com.cynolix.api

data class ItemSlot(

    val availableItemIds: List<Int>,
    val defaultItemId: Int,
    val name: String,
    val quantity: Int,
    val sizeId: Int
)
