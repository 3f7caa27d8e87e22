/*
 * Holds four int values; pluralA, declared first, exceeds pluralB by one.
 */
package app.res;

public abstract class PluralIds {

    public static int pluralA = 2132082987;

    public static int pluralB = 2132082986;

    public static int pluralC = 2132083332;

    public static int pluralD = 2132083333;
}
