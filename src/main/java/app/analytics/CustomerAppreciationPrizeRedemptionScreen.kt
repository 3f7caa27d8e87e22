/*
 * Analytics screen value holding only a name, which takes its default when built without
 * arguments.
 */
package app.analytics

data class CustomerAppreciationPrizeRedemptionScreen(
    override val screenName: String = "Customer Appreciation Prize Redemption"
) : Screen {
    /**
     * Replaces the data class's generated text, so the label drops the Screen suffix while
     * equality still compares screenName.
     */
    override fun toString(): String = "CustomerAppreciationPrizeRedemption(screenName=$screenName)"
}
