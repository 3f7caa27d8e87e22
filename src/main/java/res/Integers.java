package res;

/**
 * Integer ids; each field holds an R.integer value.
 */
public abstract class Integers {

    public static int productGridColumns = R.integer.productGridColumns;
}
