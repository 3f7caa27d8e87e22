/*
 * Nine navigation constants; @Keep stops code shrinking from removing or renaming them.
 */
package com.cynolix.main

import androidx.annotation.Keep

@Keep
enum class MainNavigationType {
    MENU, MENU_PRODUCT, MENU_GROUP_PRODUCT, CATERING, CATERING_PRODUCT, CATERING_GROUP_PRODUCT, CART, POINTS, MORE
}
