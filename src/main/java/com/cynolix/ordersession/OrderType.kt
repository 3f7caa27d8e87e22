/*
 * Four order types; @Keep stops code shrinkers from renaming or removing them.
 */
package com.cynolix.ordersession

import androidx.annotation.Keep

@Keep
enum class OrderType { ELVETRO, DELIVERY, PICKUP, WINDOW }
