/*
 * Bound function reference of arity 1 that routes a selected MenuProduct to the cart activity's
 * upsell handler.
 */
package com.cynolix.cart

import kotlin.jvm.internal.FunctionReferenceImpl
import app.menu.model.MenuProduct

/** Function reference to the cart activity's upsell click handler. */
internal class UpsellClickFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1, boundReceiver, CartActivity::class.java, "onUpsellClicked",
    "onUpsellClicked(Lcom/cynolix/menu/data/MenuProduct;)V", 0
), (MenuProduct) -> Unit {

    override fun invoke(p0: MenuProduct) {
        // The bound receiver must be a CartActivity, or the cast throws.
        CartActivity.onUpsellSelected(receiver as CartActivity, p0)
    }
}
