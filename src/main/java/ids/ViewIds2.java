package ids;

import app.res.R;

/**
 * View ids of the ingredient option groups; each field holds an R.id value.
 */
public abstract class ViewIds2 {

    public static int flavorOptions = R.id.flavorOptions;
}
