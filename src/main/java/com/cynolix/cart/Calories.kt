/*
 * Pairs a calorie kind tag with two integer values that both default to zero.
 */
package com.cynolix.cart

data class Calories(
    val type: CalorieType,
    val value1: Int = 0,
    val value2: Int = 0,
) {

    enum class CalorieType {
        INVALID,
        ABSOLUTE,
        RANGE,
    }

}
