/*
 * Holds twenty-seven int literals and thirteen ints copied from R fields, all public, static and
 * non-final. Since none is final, none is a compile-time constant, so each read fetches the
 * field's current value and an assignment made here is seen by later reads.
 */
package app.res;

public abstract class DimenIds {

    /**
     * dimenUpper is declared first yet holds the largest literal, 2131166110, thirteen above
     * dimenZ at 2131166097; from dimenA up to dimenZ the values only rise.
     */
    public static int dimenUpper = 2131166110;

    public static int dimenA = 2131165266;

    public static int dimenB = 2131165333;

    public static int dimenC = 2131165334;

    public static int dimenD = 2131165340;

    public static int dimenE = 2131165385;

    public static int dimenF = 2131165386;

    public static int dimenG = 2131165387;

    public static int dimenH = 2131165388;

    public static int dimenI = 2131165394;

    public static int dimenJ = 2131165783;

    public static int dimenK = 2131165784;

    public static int dimenL = 2131165822;

    public static int dimenM = 2131165823;

    public static int dimenN = 2131165824;

    public static int dimenO = 2131165825;

    public static int dimenP = 2131165826;

    /**
     * From dimenP at 2131165826 to dimenQ at 2131166027 is a step of 201, and no field here holds
     * a value in between.
     */
    public static int dimenQ = 2131166027;

    public static int dimenR = 2131166028;

    public static int dimenS = 2131166029;

    public static int dimenT = 2131166080;

    public static int dimenU = 2131166081;

    public static int dimenV = 2131166082;

    public static int dimenW = 2131166083;

    public static int dimenX = 2131166084;

    public static int dimenY = 2131166085;

    public static int dimenZ = 2131166097;

    // Named fields: each holds the R value of the resource the callers read.
    public static int brandIconOffset = R.dimen.brandIconOffset;
    /**
     * Each named field copies the R int once, in textual order, when the class is first
     * initialized; a later change to that R field does not reach the copy.
     */
    public static int brandNameIconOffset = R.dimen.brandNameIconOffset;
    public static int brandNameIconRatio = R.dimen.brandNameIconRatio;
    public static int brandWayIconHeight = R.dimen.brandWayIconHeight;
    public static int brandWayIconOffset = R.dimen.brandWayIconOffset;
    public static int brandWayIconRatio = R.dimen.brandWayIconRatio;
    public static int fullBrandIconHeight = R.dimen.fullBrandIconHeight;
    public static int fullBrandIconOffset = R.dimen.fullBrandIconOffset;
    public static int fullBrandIconRatio = R.dimen.fullBrandIconRatio;
    public static int myBrandIconHeight = R.dimen.myBrandIconHeight;
    public static int myBrandIconOffset = R.dimen.myBrandIconOffset;
    public static int myBrandIconRatio = R.dimen.myBrandIconRatio;
    public static int scrollChildOffset = R.dimen.scrollChildOffset;
}
