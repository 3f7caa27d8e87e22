/*
 * Holds four int values, menuA to menuD, rising in declared order.
 */
package app.res;

public abstract class MenuIds {

    public static int menuA = 2131886080;

    public static int menuB = 2131886082;

    public static int menuC = 2131886086;

    public static int menuD = 2131886087;
}
