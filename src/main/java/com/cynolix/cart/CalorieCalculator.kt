/*
 * Turns a size and its ingredient choices into one calorie figure: a rounded total, a rounded
 * min–max range, or an INVALID marker. calculate walks each ingredient group of the size. Fixed or
 * chosen ingredients go into one list, and in-store choice groups with several options go into a
 * list of ranges. Any missing calorie value anywhere makes the whole result INVALID.
 * fromConfiguredProduct only reshapes a configured product into calculate's inputs, and
 * roundCalories is applied to the final totals.
 */
package com.cynolix.cart

import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.Size

class CalorieCalculator {
    companion object {
        /**
         * Rounds to the nearest 5 up to 50 and to the nearest 10 above it; Math.round rounds
         * halves up, e.g. 47.4 → 9 → 45, 55 → 5.5 → 6 → 60, 123 → 12 → 120.
         */
        fun roundCalories(calories: Double): Int {
            val (multiplier, roundedCount) = if (calories <= 50.0) {
                Pair(5.0, Math.round(calories / 5.0))
            } else {
                Pair(10.0, Math.round(calories / 10.0))
            }
            return (roundedCount * multiplier).toInt()
        }
    }

    /**
     * A null result (empty group, or any option without calories) is read by calculate as INVALID;
     * otherwise the list is as long as the non-empty input, so min and max always exist.
     */
    private fun calorieRange(ingredients: List<Ingredient>): CalorieRange? {
        return when {
            ingredients.isEmpty() -> null
            ingredients.any { it.calories == null } -> null
            else -> {
                val list = ingredients.mapNotNull { it.calories }
                val min = list.minOrNull()!!
                CalorieRange(min, list.maxOrNull()!!)
            }
        }
    }

    /**
     * Multi-select choices are passed as ids only, while single-select choices are passed as
     * ingredients keyed by group name.
     */
    fun fromConfiguredProduct(configuredProduct: ConfiguredProduct): Calories {
        return calculate(
            configuredProduct.size,
            configuredProduct.selectedMultiSelectIngredients.map { it.id },
            configuredProduct.selectedSingleSelectIngredients)
    }

    fun calculate(
        size: Size?,
        multiSelectIngredients: List<Int>,
        singleSelectIngredients: Map<String, Ingredient>
    ): Calories {
        if (size == null) return Calories(
            Calories.CalorieType.INVALID)

        val allSelections = mutableListOf<Ingredient>()
        val ranges = mutableListOf<CalorieRange?>()
        // An in-store group with one option counts that option as fixed, and one with several
        // becomes a range because the pick is unknown. A single-select group adds the ingredient
        // stored under its name, or nothing. Any other group adds its ingredients whose id was
        // chosen.
        for (group in size.supportedIngredients) {
            if (group.isSelectInStore) {
                if (group.ingredients.size == 1) {
                    val ingredient = group.ingredients[0]
                    allSelections.add(ingredient)
                } else {
                    // Add as range
                    ranges.add(calorieRange(group.ingredients))
                }
            } else if (group.isSingleSelect) {
                singleSelectIngredients[group.name]?.let { ingredient ->
                    allSelections.add(ingredient)
                }
            } else {
                allSelections.addAll(group.ingredients.filter { multiSelectIngredients.contains(it.id) })
            }
        }

        // A chosen ingredient without calories invalidates the whole result instead of being
        // skipped.
        if (allSelections.isNotEmpty()) {
            for (ingredient in allSelections) {
                if (ingredient.calories == null) {
                    return Calories(
                        Calories.CalorieType.INVALID)
                }
            }
        }

        if (ranges.contains(null)) {
            return Calories(
                Calories.CalorieType.INVALID)
        }

        // Nothing selected and no ranges gives INVALID, not zero.
        if (allSelections.isEmpty() && ranges.isEmpty()) {
            return Calories(
                Calories.CalorieType.INVALID)
        }

        return if (ranges.isEmpty()) {
            val singleTotal = allSelections.mapNotNull { it.calories }.sum()
            Calories(
                Calories.CalorieType.ABSOLUTE, roundCalories(singleTotal))
        } else {
            val singleTotal = allSelections.mapNotNull { it.calories }.sum()

            // ranges is non-empty and null-free here, so reduce has a first value. Example: fixed
            // 200, ranges 0..90 and 10..40 → 10..130 → 210..330.
            ranges.filterNotNull().reduce { accumulator, range ->
                CalorieRange(accumulator.minValue + range.minValue,
                    accumulator.maxValue + range.maxValue
                )
            }.let {
                val minTotal = it.minValue + singleTotal
                val maxTotal = singleTotal + it.maxValue
                Calories(
                    Calories.CalorieType.RANGE,
                    roundCalories(minTotal),
                    roundCalories(maxTotal)
                )
            }
        }
    }
}
