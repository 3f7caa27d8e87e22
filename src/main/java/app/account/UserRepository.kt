/*
 * Coordinates user data between the remote user API, local user storage, an email cache and
 * analytics. Reads come from storage, with a default user as fallback. API responses are mapped,
 * and profile data is converted to a User and passed to persistUser. persistUser refreshes the
 * cached email and tracks the user right away, then returns the storage save as a Completable.
 * Most public calls subscribe on ioScheduler.
 */
package app.account

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.tracking.EmailIdentitySync
import com.cynolix.api.models.CustomerProfile
import com.cynolix.api.models.PhoneVerificationRequest
import com.cynolix.authentication.User
import com.cynolix.authentication.UserApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.UUID

class UserRepository(
        private val userDataStorage: UserStorage,
        private val userApi: UserApi,
        private val userMapper: UserMapper,
        private val ioScheduler: Scheduler,
        private val analytics: AnalyticsManager,
        private val iterableTracker: EmailIdentitySync,
        private val iterableEmailStorage: EmailCache
) {
    /**
     * toSingle emits UserDefaults.defaultUser() when the stored source completes empty.
     */
    fun fetchUser(): Single<User> {
        return userDataStorage.observeUser()
                .toSingle(UserDefaults.defaultUser())
                .subscribeOn(ioScheduler)
    }

    /**
     * Writes the fetched user back through persistUser, so the email cache and analytics are
     * refreshed even if the user is unchanged.
     */
    fun syncCurrentUser() =
        fetchUser().flatMapCompletable { persistUser(it) }

    fun getStoredUser(): Observable<User> {
        return userDataStorage.getUser()
                .subscribeOn(ioScheduler)
    }

    /**
     * There is no subscribeOn here, so the API call runs on the caller's subscribing scheduler.
     */
    fun fetchCustomerProfile(forceRefresh: Boolean = false): Single<DataApiResponse<CustomerProfile>> {
        val observable = userApi.getCustomerProfile(forceRefresh)
        return observable.mapResponse()
                .flatMapResponse { saveCustomerProfile(it.data) }
    }

    fun submitPhoneNumber(addPhoneNumberRequest: AddPhoneNumberRequest): Single<RequestCodeResponse> {
        val pendingPhoneRequest = userMapper.toPendingPhoneRequest(addPhoneNumberRequest)
        val observable = userApi.updatePhone(pendingPhoneRequest)
        // Pairs the response with the original request, so callers keep the number and the
        // verification channel.
        return observable.mapResponse()
                .map { RequestCodeResponse(it, addPhoneNumberRequest) }
                .subscribeOn(ioScheduler)
    }

    /**
     * Unlike persistUser, this passes true to resolveEmail and tracks the default user rather than
     * the current one.
     */
    fun updateEmail(email: String?) {
        val safeEmail = iterableTracker.resolveEmail(email, true)
        iterableEmailStorage.setEmail(safeEmail)
        analytics.trackUser(UserDefaults.defaultUser())
    }

    /**
     * persistUser's email and analytics steps run as soon as resetUser is called. Only the storage
     * save waits for subscription.
     */
    fun resetUser(): Completable {
        return persistUser(UserDefaults.defaultUser())
                .subscribeOn(ioScheduler)
    }

    fun requestEmailVerification(): Single<SimpleApiResponse> {
        return userApi.verifyEmail()
                .mapResponse()
                .mapToResult()
                .subscribeOn(ioScheduler)
    }

    fun verifyPhone(pin: String, pendingPhoneId: String): Single<SimpleApiResponse> {
        // UUID.fromString throws on a malformed pendingPhoneId before any Single is returned.
        val request = PhoneVerificationRequest(UUID.fromString(pendingPhoneId), pin)
        return userApi.verifyPhone(request).mapResponse()
                .flatMapResponse {
                    saveCustomerProfile(it.data)
                }.mapToResult()
                .subscribeOn(ioScheduler)
    }

    private fun saveCustomerProfile(customerProfile: CustomerProfile): Completable {
        return persistUser(userMapper.toUser(customerProfile))
    }

    private fun persistUser(user: User): Completable {
        //we always set to local email (stored one if user's is not available)
        val email = if (user.email == null) iterableEmailStorage.getEmail() else user.email
        // The cache is updated when persistUser is called, not when the returned Completable is
        // subscribed.
        iterableEmailStorage.setEmail(iterableTracker.resolveEmail(email))
        analytics.trackUser(user)
        return userDataStorage.saveUser(user)
    }
}
