/*
 * Wraps the user storage and the user API. It reads the local User, returning the guest defaults
 * when none is stored, and saves Users mapped from API profile responses. Every save goes through
 * saveUser, which sets the user on both trackers before returning the storage write. Phone
 * verification and profile refresh save the returned profile, while adding a phone and verifying
 * email only return the API result. Most public calls subscribe on the injected ioScheduler.
 */
package com.cynolix.authentication

import b9.AnalyticsTracker
import c9.Analytics
import com.cynolix.api.models.CustomerProfile
import com.cynolix.api.models.PhoneVerificationRequest
import g9.ApiSuccess
import g9.Response
import g9.continueWithCompletable
import g9.toApiResponse
import g9.toApiSuccess
import r9.Completable
import r9.Observable
import r9.Scheduler
import r9.Single
import java.util.UUID

class UserRepository(
    private val userDataStorage: UserDataStorage,
    private val userApi: UserApi,
    private val userMapper: UserMapper,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val iterableTracker: AnalyticsTracker
) {
    fun saveGuestUser() = saveUser(UserDefaults.guest())
        .subscribeOn(ioScheduler)

    fun getUser() = userDataStorage.getUser()
        .toSingle(UserDefaults.guest())
        .subscribeOn(ioScheduler)

    fun saveCurrentUser() = getUser().flatMapCompletable { saveUser(it) }

    fun observeUser(): Observable<User> = userDataStorage.observeUser()
        .subscribeOn(ioScheduler)

    private fun saveProfile(customerProfile: CustomerProfile) =
        saveUser(userMapper.map(customerProfile))

    private fun saveUser(user: User): Completable {
        // These tracker calls run as soon as saveUser is invoked, not when the returned
        // Completable is subscribed.
        iterableTracker.setEmail(user.uuid)
        analytics.setUser(user)
        return userDataStorage.saveUser(user)
    }

    fun addPhoneNumber(addPhoneNumberRequest: AddPhoneNumberRequest): Single<AddPhoneNumberResult> {
        // The result pairs the API response with the original request.
        return userApi.updatePhone(userMapper.mapPendingPhoneRequest(addPhoneNumberRequest))
            .toApiResponse()
            .map<AddPhoneNumberResult> {
                AddPhoneNumberResult(it, addPhoneNumberRequest)
            }
            .subscribeOn(ioScheduler)
    }

    fun verifyPhoneNumber(pin: String, pendingPhoneId: String): Single<ApiSuccess> {
        return userApi.verifyPhone(
            PhoneVerificationRequest(
                UUID.fromString(pendingPhoneId),
                pin
            )
        ).toApiResponse()
            .continueWithCompletable { response -> saveProfile(response.entity) }
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun verifyEmail(): Single<ApiSuccess> {
        return userApi.verifyEmail()
            .toApiResponse()
            .toApiSuccess()
            .subscribeOn(ioScheduler)
    }

    fun refreshProfile(refreshCart: Boolean = false): Single<Response<CustomerProfile>> {
        return userApi.getCustomerProfile(refreshCart)
            .toApiResponse()
            .continueWithCompletable { response -> saveProfile(response.entity) }
    }
}
