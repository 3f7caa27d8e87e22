/*
 * Holds thirty-four int literals and eleven ints copied from R fields, all public, static and
 * non-final, so callers read them at run time. Declaration order is not value order: the
 * drawableUpper fields come first in the source but hold the highest literals, and every literal
 * differs from every other.
 */
package app.res;

public abstract class DrawableIds {

    /**
     * drawableUpperA at 2131231037 is one above drawableZ at 2131231036, so sorted by value all of
     * drawableA to drawableZ come before this group.
     */
    public static int drawableUpperA = 2131231037;

    public static int drawableUpperB = 2131231039;

    public static int drawableUpperC = 2131231040;

    public static int drawableUpperD = 2131231046;

    public static int drawableUpperE = 2131231057;

    /**
     * drawableUpperF is 130 above drawableUpperE (2131231057 to 2131231187); drawableUpperF, G and
     * H then take three consecutive values.
     */
    public static int drawableUpperF = 2131231187;

    public static int drawableUpperG = 2131231188;

    public static int drawableUpperH = 2131231189;

    /**
     * drawableA, 2131230903, is the lowest literal here; the steps up to drawableZ range from one
     * to forty-three, with drawableA to drawableB the widest.
     */
    public static int drawableA = 2131230903;

    public static int drawableB = 2131230946;

    public static int drawableC = 2131230949;

    public static int drawableD = 2131230963;

    public static int drawableE = 2131230975;

    public static int drawableF = 2131230976;

    public static int drawableG = 2131230977;

    public static int drawableH = 2131230978;

    public static int drawableI = 2131230979;

    public static int drawableJ = 2131230980;

    public static int drawableK = 2131230984;

    public static int drawableL = 2131230986;

    public static int drawableM = 2131230992;

    public static int drawableN = 2131230993;

    public static int drawableO = 2131231002;

    public static int drawableP = 2131231014;

    public static int drawableQ = 2131231015;

    public static int drawableR = 2131231016;

    public static int drawableS = 2131231018;

    public static int drawableT = 2131231019;

    public static int drawableU = 2131231020;

    public static int drawableV = 2131231027;

    public static int drawableW = 2131231028;

    public static int drawableX = 2131231034;

    public static int drawableY = 2131231035;

    public static int drawableZ = 2131231036;


    // Named fields: each holds the R value of the resource the callers read.
    public static int brandNameCompactIcon = R.drawable.brand_name_compact_icon;
    /**
     * Copied once at class initialization in textual order, so these keep their first value if the
     * R field changes afterwards.
     */
    public static int brandNameIcon = R.drawable.brand_name_icon;
    public static int brandWayIcon = R.drawable.brand_way_icon;
    public static int comboPlaceholder = R.drawable.combo_placeholder;
    public static int fullBrandLogo = R.drawable.full_brand_logo;
    public static int groupOrderActiveIcon = R.drawable.group_order_active_icon;
    public static int groupOrderIcon = R.drawable.group_order_icon;
    public static int ingredientPlaceholder = R.drawable.ingredient_placeholder;
    public static int myBrandIcon = R.drawable.my_brand_icon;
    public static int search_delivery_icon = R.drawable.search_delivery_icon;
    public static int search_pickup_icon = R.drawable.search_pickup_icon;
}
