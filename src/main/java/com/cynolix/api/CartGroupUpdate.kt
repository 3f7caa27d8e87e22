/*
 * Pairs a Cart with a GroupUpdate; both values are required and neither has a default.
 */
package com.cynolix.api

data class CartGroupUpdate(
    val cart: Cart,
    val group: GroupUpdate
)
