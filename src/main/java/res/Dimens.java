package res;

/**
 * Dimension ids; each field holds an R.dimen value.
 */
public abstract class Dimens {

    public static int listItemSpacing = R.dimen.listItemSpacing;
    public static int mapPinSize = R.dimen.mapPinSize;
    public static int mapTopPadding = R.dimen.mapTopPadding;
}
