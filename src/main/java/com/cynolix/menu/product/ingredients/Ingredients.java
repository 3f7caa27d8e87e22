/*
 * Declares an empty interface with no methods or constants.
 */
package com.cynolix.menu.product.ingredients;

public interface Ingredients {

}
