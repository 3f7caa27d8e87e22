package app.res;

/**
 * This single entry is not final, so it cannot be used as a case label in a switch.
 */
public abstract class RawIds {

    public static int rawA = R.drawable.ic_placeholder;
}
