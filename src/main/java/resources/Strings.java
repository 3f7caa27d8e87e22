package resources;

/**
 * String ids read through resources.Strings; each field holds an R.string value.
 */
public abstract class Strings {

    public static int calorieRangeMultiple = R.string.calorieRangeMultiple;
    public static int calorieRangeSingle = R.string.calorieRangeSingle;
    public static int caloriesInvalid = R.string.caloriesInvalid;
    public static int caloriesMultiple = R.string.caloriesMultiple;
    public static int caloriesSingle = R.string.caloriesSingle;
    public static int ingredientReplaced = R.string.ingredientReplaced;
}
