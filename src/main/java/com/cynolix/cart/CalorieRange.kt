package com.cynolix.cart

/**
 * The lowest and highest calories a choice of ingredients can add.
 */
data class CalorieRange(val minValue: Double, val maxValue: Double)
