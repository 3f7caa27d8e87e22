package app.res;

/**
 * Color ids; each field holds an R.color value.
 */
public abstract class AppColors {

    public static int bannerBackground = R.color.bannerBackground;
}
