package app.res;

/**
 * Background drawable ids; each field holds an R.drawable value.
 */
public abstract class BackgroundIds {

    public static int storeDetailsBackground = R.drawable.store_details_background;
}
