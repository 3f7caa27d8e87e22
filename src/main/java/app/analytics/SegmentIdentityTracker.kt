/*
 * Sends user identity data to Segment: identify builds traits from the user's profile and
 * marketing preferences plus the device's current location and notification permission, then
 * identifies under the user's id. Informational events become a one-trait identify call for the
 * delivery and Google Pay availability events and are dropped otherwise. Neither method keeps
 * state; both only call the shared Analytics client.
 */
package app.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.cynolix.authentication.User
import com.segment.analytics.Analytics
import com.segment.analytics.Traits

/**
 * Handles user identification and informational events for Segment analytics.
 */
class SegmentIdentityTracker(
    private val segmentAnalytics: Analytics,
    private val context: Context,
) {
    /**
     * Read fresh on every access, so each identify call reports the fine-location permission at
     * that moment; any result other than granted or denied falls through to the remaining
     * branches.
     */
    private val locationPermissionStatus: String
        get() =
            when (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PackageManager.PERMISSION_GRANTED -> "Authorized Always"
                PackageManager.PERMISSION_DENIED -> "Denied"
                -2 -> "Restricted"
                else -> "Not Determined"
            }

    private fun buildInformationalTraits(informationalEvent: InformationalEvent): Traits? =
        when (informationalEvent) {
            is DeliveryAvailableEvent ->
                Traits().apply {
                    putValue("delivery_available", informationalEvent.available)
                }
            is GooglePayAvailableEvent ->
                Traits().apply {
                    putValue("google_pay_available", informationalEvent.available)
                }
            else -> null
        }

    fun trackInformationalEvent(informationalEvent: InformationalEvent) {
        val traits = buildInformationalTraits(informationalEvent)

        // A null result means the event type has no trait mapping, so nothing is sent.
        if (traits != null) {
            segmentAnalytics.identify(traits)
        }
    }

    fun identify(user: User) {
        val anonymousId = segmentAnalytics.analyticsContext.traits().anonymousId()
        val emailPlaceholder = "$anonymousId@placeholder.email"
        val emailToUse = user.email ?: emailPlaceholder
        // A missing phone number is replaced by a fixed value, so the phone trait is never null.
        val phoneToUse = user.phoneNumber ?: "6365550000"
        val traits =
            Traits().apply {
                put("allow_marketing_email", user.allowMarketingEmail)
                put("allow_marketing_sms", user.allowMarketingSMS)
                put("marketing_email_status", user.marketingEmailStatus?.value ?: "unknown")
                put("marketing_sms_status", user.marketingSMSStatus?.value ?: "unknown")
                put("segment_anonymous_id", anonymousId)
                put("location_access", locationPermissionStatus)
                put(
                    "push_notification_authorization",
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "Authorized" else "Denied",
                )
                put("name", user.name)
                put("email", emailToUse)
                put("phone", phoneToUse)
                put("points_balance", user.pointsBalance)
            }

        segmentAnalytics.identify(user.id, traits, null)
    }
}
