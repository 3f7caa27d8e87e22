/*
 * Holds one int value, idA, in a public static non-final field.
 */
package app.res;

public abstract class IdIds {

    public static int idA = 2131296256;
}
