package res;

/**
 * View ids; each field holds an R.id value.
 */
public abstract class ViewIds {

    public static int bottomSheet = R.id.design_bottom_sheet;
}
