/*
 * Converts API models into the app's own types: a CustomerProfile into an authenticated User, and
 * a phone request into the PendingPhoneRequest the API expects.
 */
package app.account

import com.cynolix.api.models.BirthMonthAndDay
import com.cynolix.api.models.CustomerProfile
import com.cynolix.api.models.PendingPhoneRequest
import com.cynolix.authentication.User
import com.cynolix.authentication.VerifyBy
import java.time.MonthDay

class UserMapper {

    fun toUser(customerProfile: CustomerProfile): User {
        val emailVerified = customerProfile.emailVerified
        return with(customerProfile) {
            User(
                    // Always authenticated
                    true,
                    allowMarketingEmail,
                    allowMarketingSMS,
                    marketingEmailStatus,
                    marketingSMSStatus,
                    favoriteStoreId,
                    id,
                    phone,
                    pointsBalance,
                    birthday?.let { MonthDay.of(it.month, it.day) },
                    contactPhone,
                    email,
                    name,
                    emailVerified,
            )
        }
    }

    fun toPendingPhoneRequest(addPhoneNumberRequest: AddPhoneNumberRequest): PendingPhoneRequest {
        // Only VOICE selects voice verification; every other verifyBy value falls back to SMS.
        val method = when (addPhoneNumberRequest.verifyBy) {
            VerifyBy.VOICE -> PendingPhoneRequest.PhoneVerificationMethod.VOICE
            else -> PendingPhoneRequest.PhoneVerificationMethod.SMS
        }

        return PendingPhoneRequest(addPhoneNumberRequest.phoneNumber, method)
    }
}
