package app.res;

/**
 * View ids; each field holds an R.id value.
 */
public abstract class ViewIds {

    public static int storeSearchMapFragment = R.id.storeSearchMapFragment;
}
