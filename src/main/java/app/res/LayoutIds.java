package app.res;

/**
 * The class is abstract, so it cannot be instantiated. Its fields are read through the class name.
 */
public abstract class LayoutIds {

    public static int layoutA = 2131492869;

    public static int layoutB = 2131492911;
}
