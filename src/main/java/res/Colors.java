package res;

/**
 * Color ids; each field holds an R.color value.
 */
public abstract class Colors {

    public static int accent = R.color.accent;
}
