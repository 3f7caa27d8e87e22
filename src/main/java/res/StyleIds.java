package res;

/**
 * Style ids; each field holds an R.style value.
 */
public abstract class StyleIds {

    public static int bottomSheetDialog = R.style.bottomSheetDialog;
    public static int styledBottomSheetDialog = R.style.styledBottomSheetDialog;
}
