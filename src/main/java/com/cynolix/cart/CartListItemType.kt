/*
 * Lists the four kinds of entry a cart list can show.
 */
package com.cynolix.cart

enum class CartListItemType {
    PRODUCT,
    PRODUCT_GROUP,
    PROMOTION,
    REWARD,
}
