/*
 * Turns successive snapshots of a product being configured into analytics events. The first
 * trackProduct call after construction records a view, and each later call compares the new
 * product with the remembered previous one for quantity, size and single-select ingredient
 * changes. Ingredient add and remove calls bypass that state and emit an add-on or topping event
 * directly, depending on whether the ingredient is an extra.
 */
package app.cart.edit

import app.analytics.AnalyticsManager
import app.analytics.ProductAddOnAddedEvent
import app.analytics.ProductAddOnRemovedEvent
import app.analytics.ProductQuantityChanged
import app.analytics.ProductSingleIngredientChanged
import app.analytics.ProductSizeChangedEvent
import app.analytics.ProductToppingAddedEvent
import app.analytics.ProductToppingRemovedEvent
import app.analytics.ProductViewedEvent
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.product.ProductSource

class ProductChangeTracker(private val analytics: AnalyticsManager) {
  /**
   * Last product passed to trackProduct; it is null until the first call, and that null is what
   * selects the viewed event over change events.
   */
  private var previousProduct: ConfiguredProduct? = null
  /**
   * Overwritten on each trackProduct call so that change events carry the most recent source.
   */
  private var productSource: ProductSource? = null

  private fun trackChanges(previous: ConfiguredProduct, current: ConfiguredProduct) {
    trackQuantityChange(previous, current)
    trackSizeChange(previous, current)
    trackSelectedIngredientChanges(previous, current)
  }

  private fun trackQuantityChange(previous: ConfiguredProduct, current: ConfiguredProduct) {
    if (previous.quantity != current.quantity) {
      analytics.trackEvent(ProductQuantityChanged(current, previous.quantity, current.quantity, productSource))
    }
  }

  private fun trackSelectedIngredientChanges(previous: ConfiguredProduct, current: ConfiguredProduct) {
    // Only groups present in the previous product are checked. An event fires when the group's
    // ingredient is gone (current null) or its id differs, e.g. ids 5 then 7.
    for ((groupId, previousIngredient) in previous.selectedSingleSelectIngredients) {
      val currentIngredient = current.selectedSingleSelectIngredients[groupId]
      if (currentIngredient != null && previousIngredient.id == currentIngredient.id) {
        continue
      }

      analytics.trackEvent(ProductSingleIngredientChanged(current, previousIngredient, currentIngredient, productSource))
    }
  }

  private fun trackSizeChange(previous: ConfiguredProduct, current: ConfiguredProduct) {
    if (previous.size != current.size) {
      analytics.trackEvent(ProductSizeChangedEvent(previous, current, productSource))
    }
  }

  fun trackProduct(product: ConfiguredProduct, productSource: ProductSource?) {
    this.productSource = productSource

    val previous = previousProduct
    if (previous == null) {
      analytics.trackEvent(ProductViewedEvent(product, productSource))
    } else {
      trackChanges(previous, product)
    }

    // Stored after the comparison so the next call compares against this snapshot.
    previousProduct = product
  }

  fun trackIngredientAdded(product: ConfiguredProduct, addedIngredient: Ingredient, source: ProductSource?) {
    if (addedIngredient.isExtra())
      analytics.trackEvent(ProductAddOnAddedEvent(product, addedIngredient, source))
    else
      analytics.trackEvent(ProductToppingAddedEvent(product, addedIngredient, source))
  }

  fun trackIngredientRemoved(product: ConfiguredProduct, removedIngredient: Ingredient, source: ProductSource?) {
    if (removedIngredient.isExtra())
      analytics.trackEvent(ProductAddOnRemovedEvent(product, removedIngredient, source))
    else
      analytics.trackEvent(ProductToppingRemovedEvent(product, removedIngredient, source))
  }

}
