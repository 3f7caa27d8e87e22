package app.analytics

/**
 * The single-choice ingredient sheet of one ingredient group; category and name are part of
 * equality, so another group is a new screen.
 */
data class IngredientSelected(
    val ingredientCategory: String,
    val ingredientName: String,
    override val screenName: String = "Ingredient Selection"
) : Screen
