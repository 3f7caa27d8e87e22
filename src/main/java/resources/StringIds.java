package resources;

/**
 * String ids read through resources.StringIds; each field holds an R.string value.
 */
public abstract class StringIds {

    public static int asapUnavailableHint = R.string.asapUnavailableHint;
    public static int asapUnavailableStatus = R.string.asapUnavailableStatus;
    public static int deliveryEstimateError = R.string.deliveryEstimateError;
    public static int deliveryEstimateTimeFrameFormat = R.string.deliveryEstimateTimeFrameFormat;
}
