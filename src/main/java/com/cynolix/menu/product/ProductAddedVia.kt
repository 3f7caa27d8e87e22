/*
 * Five constants naming how a product was added.
 */
package com.cynolix.menu.product

enum class ProductAddedVia {
    MENU,

    PRODUCT_UPSELL,

    COMBO_PRODUCT_UPSELL,

    CART_UPSELL,

    COMBO_CART_UPSELL
}
