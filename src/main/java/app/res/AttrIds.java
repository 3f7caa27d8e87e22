package app.res;

/**
 * The fields are not final, so they are not compile-time constants: they cannot label switch
 * cases, and callers read the current value.
 */
public abstract class AttrIds {

    public static int attrA = 2130771981;

    public static int attrB = 2130771998;

    public static int attrC = 2130772000;

    public static int attrD = 2130772018;

    public static int attrE = 2130772020;

    public static int attrF = 2130772021;

    public static int attrG = 2130772022;

    public static int attrH = 2130772023;

    public static int attrI = 2130772024;

    // Named fields: each holds the R value of the resource the callers read.
    public static int exitAnimation = R.anim.exit_animation;
}
