/*
 * Product origin; the combo dialog passes UPSELL for details.
 */
package com.cynolix.menu.product

enum class ProductSource {
    MENU,

    UPSELL
}
