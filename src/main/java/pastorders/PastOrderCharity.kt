/*
 * Describes the charity and event linked to a past order; the charity link may be absent.
 */
package pastorders

import com.cynolix.api.models.CharityEventProfile

data class PastOrderCharity(val charityName: String,
                            val charityUrl: String?,
                            val eventName: String,
                            val eventType: CharityEventProfile.Type)
