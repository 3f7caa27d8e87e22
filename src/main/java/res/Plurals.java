package res;

/**
 * Plural string ids; each field holds an R.plurals value.
 */
public abstract class Plurals {

    public static int prizesEarned = R.plurals.prizesEarned;
}
