/*
 * Keeps R.string ids in static fields, read at runtime because they are not final. The names match
 * the string resource names one for one.
 */
package res;

/**
 * String ids read through res.Strings; each field holds an R.string value.
 */
public abstract class Strings {

    public static int addFavoriteError = R.string.addFavoriteError;
    public static int addFavoriteOrderToCartMessage = R.string.addFavoriteOrderToCartMessage;
    /**
     * Three title and message pairs share the CutTheLine stem: one plain, one with the elvetro
     * prefix and one with the window prefix. res.Ids holds view ids with the same elvetro and
     * window names.
     */
    public static int cutTheLineMessage = R.string.cutTheLineMessage;
    public static int cutTheLineTitle = R.string.cutTheLineTitle;
    public static int deleteFavoriteOrderMessage = R.string.deleteFavoriteOrderMessage;
    public static int editProductError = R.string.editProductError;
    public static int elvetroCheckinError = R.string.elvetroCheckinError;
    public static int elvetroCutTheLineMessage = R.string.elvetroCutTheLineMessage;
    public static int elvetroCutTheLineTitle = R.string.elvetroCutTheLineTitle;
    /**
     * genericErrorMessage and genericErrorTitle are the two halves of one error, a body and a
     * heading.
     */
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int genericErrorTitle = R.string.genericErrorTitle;
    public static int groupOrderClosed = R.string.groupOrderClosed;
    public static int groupOrderCutoffMessage = R.string.groupOrderCutoffMessage;
    public static int joinLoyaltyProgram = R.string.joinLoyaltyProgram;
    public static int promoError = R.string.promoError;
    public static int windowCutTheLineMessage = R.string.windowCutTheLineMessage;
    public static int windowCutTheLineTitle = R.string.windowCutTheLineTitle;
    public static int windowPickupInstructionsTitle = R.string.windowPickupInstructionsTitle;
}
