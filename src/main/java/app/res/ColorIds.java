package app.res;

/**
 * Color ids; each field holds an R.color value.
 */
public abstract class ColorIds {

    public static int navigationItemSelected = R.color.navigationItemSelected;
    public static int navigationItemUnselected = R.color.navigationItemUnselected;
    public static int pickupTimeText = R.color.pickupTimeText;
}
