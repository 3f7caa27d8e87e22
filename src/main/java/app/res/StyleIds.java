/*
 * Holds a single int value, styleA, in a public static field.
 */
package app.res;

public abstract class StyleIds {

    public static int styleA = 2132213761;
}
