package res;

/**
 * Drawable ids; each field holds an R.drawable value.
 */
public abstract class Drawables {

    public static int mapPinSelected = R.drawable.map_pin_selected;
}
