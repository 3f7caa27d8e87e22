/*
 * Holds one menu and its categories, PLUs and groups; every field defaults to null, so any subset
 * can be built.
 */
package com.cynolix.api

data class Menu(

    val dispositionType: Menu.DispositionType? = null,
    val id: Int? = null,
    val ingredientCategories: List<IngredientCategory>? = null,
    val menuItemCategories: List<OnlineCategory>? = null,
    val menuPluGroups: List<MenuPluGroup>? = null,
    val menuPlus: List<MenuPlu>? = null,
    val menuType: Menu.MenuType? = null,
    val name: String? = null,
    val pluGroupTypes: List<PluGroupType>? = null
) {

    /**
     * Each constant's value string is the same as its own name.
     */
    enum class DispositionType(val value: String) {
        DINE_IN("DINE_IN"),

        TAKE_OUT("TAKE_OUT"),

        DELIVERY("DELIVERY"),

        ELVETRO("ELVETRO")
    }

    /**
     * Shares TAKE_OUT, DELIVERY and ELVETRO with DispositionType, but has IN_STORE where
     * DispositionType has DINE_IN.
     */
    enum class MenuType(val value: String) {
        IN_STORE("IN_STORE"),

        TAKE_OUT("TAKE_OUT"),

        DELIVERY("DELIVERY"),

        ELVETRO("ELVETRO")
    }
}
