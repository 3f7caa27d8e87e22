/*
 * Analytics screen value for a possible review request; the name can be overridden.
 */
package app.analytics

data class RequestReviewScreen(override val screenName: String = "Possibly Request Review") : Screen {
    override fun toString() = "RequestReview(screenName=$screenName)"
}
