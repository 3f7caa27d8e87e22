package com.cynolix.cart

import com.cynolix.menu.data.Ingredient
import com.cynolix.menu.data.IngredientGroup
import com.cynolix.menu.data.Product
import com.cynolix.menu.data.Size

class ConfiguredProductBuilder {

   /**
    * Builds a ConfiguredProduct that stores single-select choices keyed by group name and
    * everything else as a plain id list. Returns null only when product is null.
    */
   fun createConfiguredProduct(
      product: Product?,
      sizeId: Int,
      quantity: Int,
      selectedIngredientIds: List<Int>,
      forName: String = "",
      notes: String = "",
      isSelected: Boolean = false
   ): ConfiguredProduct? {
      return product?.let {
         val singleSelectIngredients = mutableMapOf<String, Ingredient>()

         // If the size id is unknown, no single-select groups are resolved, and every selected id
         // ends up in the multi-select list.
         val size = product.findSize(sizeId)
         // Groups marked isSelectInStore get no entry here, so their ids are not removed from the
         // multi-select list below.
         size?.singleSelectIngredients?.forEach { ingredientGroup ->
            if (!ingredientGroup.isSelectInStore) {
               // Prefers the group's first ingredient that appears in selectedIngredientIds and
               // otherwise falls back to the group's first ingredient. An empty group yields no
               // entry.
               val ingredient = ingredientGroup.ingredients.firstOrNull {
                  selectedIngredientIds.contains(it.id)
               } ?: ingredientGroup.ingredients.firstOrNull()
               if (ingredient != null) {
                  singleSelectIngredients[ingredientGroup.name] = ingredient
               }
            }
         }

         // iterate through selections and remove any ingredients that belong to a single select group. The passed
         // selectedIngredientIds list would have both multi and single select ingredient ids in it
         val singleSelectedIdsWithDefaults = singleSelectIngredients.values.map { it.id }
         val multiSelectIngredientIds = selectedIngredientIds.toMutableList()
         // removeAll drops every occurrence, so duplicated ids of a single-select choice are all
         // removed.
         multiSelectIngredientIds.removeAll(singleSelectedIdsWithDefaults)

         ConfiguredProduct(
            product,
            sizeId,
            quantity,
            multiSelectIngredientIds,
            singleSelectIngredients,
            forName,
            notes,
            isSelected
         )
      }
   }

   // Calling this version causes the default size to be used
   fun createDefaultConfiguredProduct(
      product: Product?
   ): ConfiguredProduct? {
      return product?.let {
         // Throws NullPointerException when the product has no default size.
         val sizeToUse = product.defaultSize!!
         createConfiguredProduct(
            product,
            sizeToUse.id,
            1,
            sizeToUse.defaultIngredientIds
         )
      }
   }

   fun buildSizeChange(
      originalSize: Size,
      updatedSize: Size,
      originalSingleSelectIngredients: Map<String, Ingredient>
   ): SizeDifference? {
      var sizeDifference: SizeDifference? = null
      val ingredientDifferences: MutableList<IngredientDifference> = mutableListOf()
      // Groups that resolve to nothing for the updated size are absent from this map, so the
      // lookup below can be null and is skipped.
      val resolvedSingleSelectIngredientMap = resolveSingleSelectIngredients(originalSingleSelectIngredients, updatedSize)

      originalSingleSelectIngredients.forEach { (key, originalSingleSelectIngredient) ->
         val newSingleSelectIngredient = resolvedSingleSelectIngredientMap[key]

         // we have an original and a new ingredient for the updated size that do not match,
         // only report it when both sizes share at least one option in this group
         if (newSingleSelectIngredient != null && newSingleSelectIngredient.id != originalSingleSelectIngredient.id) {
            // A replacement is reported only when the two sizes share at least one option in this
            // group. If they share none, the change is not listed.
            if (sharesIngredientInGroup(originalSize, updatedSize, key)) {
               val ingredientDiff = IngredientDifference(
                  IngredientDifference.DifferenceType.INGREDIENT_REPLACED,
                  originalSingleSelectIngredient,
                  newSingleSelectIngredient
               )
               ingredientDifferences.add(ingredientDiff)
            }
         }
      }

      // Returns null rather than an empty SizeDifference when nothing was replaced.
      if (ingredientDifferences.isNotEmpty()) sizeDifference = SizeDifference(
         updatedSize,
         ingredientDifferences
      )

      return sizeDifference
   }

   fun sharesIngredientInGroup(size1: Size, size2: Size, category: String): Boolean {
      // A group missing from either size gives an empty list, so the result is false.
      val s1List = size1.singleSelectIngredients.firstOrNull { it.name == category }?.ingredients ?: listOf()
      val s2List = size2.singleSelectIngredients.firstOrNull { it.name == category }?.ingredients ?: listOf()

      var found = false
      for (i1 in s1List) {
         for (i2 in s2List) {
            if (i1.id == i2.id) {
               found = true
               // break leaves only the inner loop. The outer loop keeps running, but found stays
               // true.
               break
            }
         }
      }

      return found
   }

   fun isConfiguredProductChanged(oldConfiguredProduct: ConfiguredProduct, newConfiguredProduct: ConfiguredProduct) =
      oldConfiguredProduct != newConfiguredProduct

   fun isConfiguredProductGroupChanged(
      oldConfiguredProductGroup: ConfiguredProductGroup,
      newConfiguredProductGroup: ConfiguredProductGroup
   ) =
      oldConfiguredProductGroup != newConfiguredProductGroup

   // gets only the ingredient ids belonging to a multi-select group
   fun resolveMultiSelectIngredientIds(
      selectedMultiSelectIngredients: List<Ingredient>,
      size: Size
   ): List<Int> {
      // pass through our list of selections and make sure none are not supported by this size
      val consolidatedSelectedMultis = selectedMultiSelectIngredients
         .filter {
            val selectedId = it.id
            // forEach is inline, so return@filter exits the filter lambda directly from inside the
            // nested loops.
            size.multiSelectIngredients.forEach { igroup ->
               igroup.ingredients.forEach { iInner ->
                  if (iInner.id == selectedId) return@filter true
               }
            }

            // Selections not offered by any multi-select group of this size are dropped.
            return@filter false
         }

      // To build our final list of ingredients we only need the ingredients in this size that are special,
      // those are the ones that are: not configurable and included by default, so we filter them out here
      val defaultUnConfigurableIngredients = size.multiSelectIngredients
         .filter { !it.isConfigurable }
         .flatMap { it.ingredients }
         .filter { size.defaultIngredientIds.contains(it.id) }

      // we add all the selected ingredients with the ones that are locked / included by default
      return consolidatedSelectedMultis
         .plus(defaultUnConfigurableIngredients)
         .map { it.id }
         .toList()
   }

   fun resolveSingleSelectIngredients(
      selectedSingleSelectIngredients: Map<String, Ingredient>,
      size: Size
   ): Map<String, Ingredient> {
      // pass through each category and validate that the previous selection is supported
      // with favor leaning toward the previous selection over the default
      val finalSingleSelections = mutableMapOf<String, Ingredient>()
      val singleSelectGroups = size.singleSelectIngredients

      singleSelectGroups.forEach { ingredientGroup ->
         // 1. if there is a previous selection for this group, is it still supported as an allowed selection
         // 2. if there is no selection then use the default
         val previousIngredientSelection = selectedSingleSelectIngredients[ingredientGroup.name]

         // The previous id is checked against the ids of this group in this size.
         if ((previousIngredientSelection != null) && ingredientGroup.ingredients.any { it.id == previousIngredientSelection.id }) {
            val matchId = previousIngredientSelection.id
            finalSingleSelections[ingredientGroup.name] = ingredientGroup.ingredients.first { it.id == matchId }

         } else {

            // With no usable previous selection, the group takes its first ingredient listed in
            // the size defaults. If there is none, the group is left out of the result.
            ingredientGroup.ingredients.firstOrNull { ingredient ->
               size.defaultIngredientIds.contains(ingredient.id)
            }?.let {
               finalSingleSelections[ingredientGroup.name] = it
            }

         }
      }

      return finalSingleSelections
   }
}
