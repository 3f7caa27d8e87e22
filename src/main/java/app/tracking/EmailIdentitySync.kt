/*
 * Keeps the Iterable user email in step with the caller's identity, and falls back to a
 * placeholder address built from the Segment anonymous id. resolveEmail calls updateEmail only
 * when the candidate differs from lastEmail. updateEmail asks Iterable to change the email, or
 * sets it directly in the failure callback, and either way then calls updateUserProfile to send
 * the guest and merge fields.
 */
package app.tracking

import timber.log.Timber
import com.iterable.iterableapi.IterableApi
import com.segment.analytics.Analytics
import org.json.JSONObject

class EmailIdentitySync(
    private val segmentAnalytics: Analytics
) {
    private val iterableApi: IterableApi = IterableApi.getInstance()
    private var lastEmail: String? = null

    private fun updateEmail(userIdentity: String, isGuest: Boolean, alternativeEmail: String) {
        // Merge when the previously set email was the anonymous placeholder.
        val merge: Boolean
        if (lastEmail == alternativeEmail) {
            merge = true
        } else {
            merge = false
        }
        iterableApi.updateEmail(userIdentity, {
            Timber.i("Updated email $userIdentity")
            updateUserProfile(userIdentity, isGuest, alternativeEmail, merge)
        }, { reason, _ ->
            Timber.i(reason)
            Timber.i("Setting email: $userIdentity - $reason")
            iterableApi.setEmail(userIdentity)
            updateUserProfile(userIdentity, isGuest, alternativeEmail, merge)
        })
        // This is assigned here rather than in the callbacks, so a repeat call with the same
        // identity is skipped whatever the callbacks report.
        lastEmail = userIdentity
    }

    private fun updateUserProfile(
        userIdentity: String,
        isGuest: Boolean,
        alternativeEmail: String,
        merge: Boolean
    ) {
        val profile = JSONObject()
        if (isGuest) {
            profile.put("updatedAutoEnrollSource", "GuestOrder")
        }
        if (merge) {
            profile.put("mergeEmail", alternativeEmail)
        }
        // No update is sent when neither field was added.
        if (profile.length() > 0) {
            Timber.i("Updating user with: $profile")
            iterableApi.updateUser(profile)
        }
    }

    fun resolveEmail(userIdentity: String?, isGuest: Boolean = false): String? {
        val anonId = segmentAnalytics.analyticsContext.traits().anonymousId()
        val alternativeEmail = "$anonId@placeholder.email"
        // A null identity falls back to the placeholder address.
        val uid = userIdentity ?: alternativeEmail
        if (uid != lastEmail) {
            Timber.i("AnonymousId: $anonId")
            updateEmail(uid, isGuest, alternativeEmail)
        }
        return lastEmail
    }
}
