/*
 * Pairs public int arrays with the int fields after them, whose values run from 0 to that array's
 * length minus one, so each is a valid index into it; styleableS has no such fields. Fields
 * without an initializer hold Java's default 0, and six more fields are copied from R at class
 * initialization.
 */
package app.res;

public abstract class StyleableIds {

    public static int[] styleableA = {2130968578, 2130968579};

    public static int styleableB;

    public static int styleableC = 1;

    public static int[] styleableD = {2130968911};

    public static int styleableE;

    public static int[] styleableF = {2130969061, 2130969797};

    public static int styleableG;

    public static int styleableH = 1;

    /**
     * Three entries, so styleableJ, K and L at 0, 1 and 2 cover every index; like each array here,
     * its entries ascend.
     */
    public static int[] styleableI = {2130968621, 2130969271, 2130970039};

    public static int styleableJ;

    public static int styleableK = 1;

    public static int styleableL = 2;

    public static int[] styleableM = {2130968794, 2130968982};

    public static int styleableN;

    public static int styleableO = 1;

    public static int[] styleableP = {2130969005, 2130969727};

    public static int styleableQ;

    public static int styleableR = 1;

    public static int[] styleableS = {2130969003};

    // Named fields: each holds the R value of the resource the callers read.
    public static int additionalText = R.styleable.OptionsSelectorView_additionalText;
    /**
     * Assigning an array copies only the reference, so comboSelectorView and styleable are the
     * same arrays as their R sources, and writing an element through either name changes both.
     */
    public static int[] comboSelectorView = R.styleable.ComboSelectorView;
    public static int comboSelectorViewComboName = R.styleable.ComboSelectorView_comboName;
    public static int labelText = R.styleable.OptionsSelectorView_labelText;
    public static int[] styleable = R.styleable.OptionsSelectorView;
    public static int valueText = R.styleable.OptionsSelectorView_valueText;
}
