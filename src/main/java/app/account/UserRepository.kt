package app.account

import app.analytics.AnalyticsManager
import app.api.DataApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.tracking.IterableInteractor
import com.cynolix.api.models.CustomerProfile
import com.cynolix.api.models.PhoneVerificationRequest
import com.cynolix.authentication.User
import com.cynolix.authentication.UserApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.UUID

class UserRepository(
        private val userDataStorage: UserDataStorage,
        private val userApi: UserApi,
        private val userMapper: UserMapper,
        private val ioScheduler: Scheduler,
        private val analytics: AnalyticsManager,
        private val iterableTracker: IterableInteractor,
        private val iterableEmailStorage: IterableEmailStorage
) {
    fun fetchUser(): Single<User> {
        // When storage yields no user, the default user is emitted instead, so subscribers always
        // get a value.
        return userDataStorage.observeUser()
                .defaultIfEmpty(UserDefaults.defaultUser())
                .subscribeOn(ioScheduler)
    }

    /**
     * Re-persisting the current user also refreshes the tracker email and analytics, since
     * persistUser does both.
     */
    fun syncCurrentUser() =
        fetchUser().flatMapCompletable { persistUser(it) }

    fun getStoredUser(): Observable<User> {
        return userDataStorage.getUser()
                .subscribeOn(ioScheduler)
    }

    fun fetchCustomerProfile(forceRefresh: Boolean = false): Single<DataApiResponse> {
        val observable = userApi.getCustomerProfile(forceRefresh)
        // The response data must be a CustomerProfile, or the cast throws.
        return observable.mapResponse()
                .flatMapResponse { saveCustomerProfile(it.data as CustomerProfile) }
    }

    fun submitPhoneNumber(addPhoneNumberRequest: AddPhoneNumberRequest): Single<RequestCodeResponse> {
        val pendingPhoneRequest = userMapper.toPendingPhoneRequest(addPhoneNumberRequest)
        val observable = userApi.updatePhone(pendingPhoneRequest)
        // The response is paired with the original request so the caller keeps the phone number
        // and verifyBy.
        return observable.mapResponse()
                .map { RequestCodeResponse(it, addPhoneNumberRequest) }
                .subscribeOn(ioScheduler)
    }

    fun updateEmail(email: String?) {
        // The tracker's return value, not the raw argument, is what gets stored.
        val safeEmail = iterableTracker.updateEmail(email, true)
        iterableEmailStorage.email = safeEmail
        analytics.trackUser(UserDefaults.defaultUser())
    }

    fun resetUser(): Completable {
        // persistUser runs its tracker and analytics calls right away on the calling thread;
        // subscribeOn only affects the returned Completable.
        return persistUser(UserDefaults.defaultUser())
                .subscribeOn(ioScheduler)
    }

    fun requestEmailVerification(): Single<Result<DataApiResponse>> {
        return userApi.verifyEmail()
                .mapResponse()
                .mapToResult()
                .subscribeOn(ioScheduler)
    }

    fun verifyPhone(pin: String, pendingPhoneId: String): Single<Result<DataApiResponse>> {
        // UUID.fromString throws IllegalArgumentException for a malformed id. This happens when
        // verifyPhone is called, not inside the returned Single.
        val request = PhoneVerificationRequest(UUID.fromString(pendingPhoneId), pin)
        return userApi.verifyPhone(request).mapResponse()
                .flatMapResponse {
                    saveCustomerProfile(it.data as CustomerProfile)
                }.mapToResult()
                .subscribeOn(ioScheduler)
    }

    private fun saveCustomerProfile(customerProfile: CustomerProfile): Completable {
        return persistUser(userMapper.toUser(customerProfile))
    }

    private fun persistUser(user: User): Completable {
        //we always set to local email (stored one if user's is not available)
        val email = if (user.email == null) iterableEmailStorage.email else user.email
        // The tracker and analytics are updated as soon as persistUser is called, before the
        // returned save is subscribed.
        iterableEmailStorage.email = iterableTracker.updateEmail(email)
        analytics.trackUser(user)
        return userDataStorage.saveUser(user)
    }
}
