/*
 * Holds twelve int values in public static fields that are not final, so callers read each at run
 * time and any code may reassign them.
 */
package app.res;

public abstract class BoolIds {
    public static int boolA = 2131099701;

    public static int boolB = 2131099714;

    public static int boolC = 2131100003;

    public static int boolD = 2131100007;

    public static int boolE = 2131100008;

    public static int boolF = 2131100009;

    public static int boolG = 2131100011;

    public static int boolH = 2131100013;

    public static int boolI = 2131100613;

    public static int boolJ = 2131100712;

    public static int boolK = 2131101072;

    public static int boolL = 2131101096;


}
