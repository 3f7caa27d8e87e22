/*
 * Screen-view record whose screenName defaults to "OSS Licenses" when no value is given.
 */
package app.analytics

data class OssLicenses(override val screenName: String = "OSS Licenses") : ScreenView
