/*
 * Provides a final class with no members that implements the empty Ingredients interface.
 */
package com.cynolix.menu.product.ingredients;

public final class IngredientsImpl implements Ingredients {
}
