/*
 * Pairs a Cart with an AdditionGroup; both values are required and neither has a default.
 */
package com.cynolix.api

data class CartGroupAddition(
    val cart: Cart,
    val group: AdditionGroup
)
