package res;

/**
 * View ids read through res.Ids; each field holds an R.id value.
 */
public abstract class Ids {

    public static int elvetroCutTheLine = R.id.elvetroCutTheLine;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int mapContainer = R.id.mapContainer;
    public static int windowCutTheLine = R.id.windowCutTheLine;
}
