package res;

/**
 * View ids of the ingredient option groups; each field holds an R.id value.
 */
public abstract class ViewIdsIngred {

    public static int breadOptions = R.id.breadOptions;
}
