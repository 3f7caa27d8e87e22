/*
 * Decides how the app launches and publishes the outcome through launchState. Each path through
 * checkAppLaunch ends in a fetch of the minimum client versions, which are compared against build
 * 2252. An upgrade case publishes FORCE_UPGRADE. Otherwise the account is synced, marketing data
 * is preloaded and the user is loaded, which publishes LAUNCH_APP. Failures before the version
 * check fall through to refreshUserData, so a failed version check never blocks launch.
 */
package com.cynolix.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountSyncManager
import app.account.UserRepository
import app.api.DataApiResponse
import app.api.mapResponse
import app.api.toErrorState
import app.base.BaseViewModel
import app.base.CheckoutReset
import app.giftcards.StoredGiftCard
import app.welcome.MarketingImagePreloader
import com.cynolix.api.models.MinimumClientVersions
import com.cynolix.authentication.User
import com.cynolix.giftcards.GiftCardRepository
import com.cynolix.reference.ReferenceDataApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class AppLaunchViewModel(
    private val appDataInitializer: CheckoutReset,
    private val referenceDataApi: ReferenceDataApi,
    private val userRepository: UserRepository,
    private val userDataRefresher: AccountSyncManager,
    private val marketingPreload: MarketingImagePreloader,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {

    private val launchState = MutableLiveData<AppLaunchResponse>()
    val launchResult: LiveData<AppLaunchResponse> = launchState

    /**
     * giftCardsOnly takes precedence over versionsOnly. With both false, the full path runs and
     * resets checkout first.
     */
    fun checkAppLaunch(giftCardsOnly: Boolean = false, versionsOnly: Boolean = false) {
        if (giftCardsOnly) {
            // The fetched cards are handed to syncGiftCards, which saves them and then continues
            // to the version check.
            giftCardRepository
                .fetchCards()
                .subscribeBy { giftCards -> syncGiftCards(giftCards) }
                .addDisposable()
            return
        }
        if (versionsOnly) {
            referenceDataApi
                .getMinimumClientVersions()
                .mapResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { onVersionsFetched(it) },
                    onError = { onVersionsFetchError(it) }
                )
                .addDisposable()
            return
        }
        // The reset must complete before versions are requested. A reset failure reaches
        // onVersionsCheckError and still proceeds to refreshUserData.
        appDataInitializer.resetCheckout()
            .andThen(referenceDataApi.getMinimumClientVersions())
            .mapResponse()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { onVersionsLoaded(it) },
                onError = { onVersionsCheckError(it) }
            )
            .addDisposable()
    }

    private fun onVersionsLoaded(it: DataApiResponse<MinimumClientVersions>) {
        checkMinimumVersions(it.data)
    }

    private fun onVersionsCheckError(it: Throwable) {
        refreshUserData()
    }

    /**
     * A save failure skips the version request and goes straight to refreshUserData.
     */
    private fun syncGiftCards(giftCards: List<StoredGiftCard>) {
        giftCardRepository.saveCards(giftCards)
            .andThen(referenceDataApi.getMinimumClientVersions())
            .mapResponse()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { onVersionsReceived(it) },
                onError = { onGiftCardSyncError(it) }
            )
            .addDisposable()
    }

    private fun onGiftCardSyncError(it: Throwable) {
        refreshUserData()
    }

    private fun onVersionsFetched(it: DataApiResponse<MinimumClientVersions>) {
        checkMinimumVersions(it.data)
    }

    private fun onVersionsFetchError(it: Throwable) {
        refreshUserData()
    }

    private fun onVersionsReceived(it: DataApiResponse<MinimumClientVersions>) {
        checkMinimumVersions(it.data)
    }

    private fun checkMinimumVersions(versions: MinimumClientVersions) {
        // Any minimum build above 2252 forces the upgrade. For example, 2253 produces forceUpgrade
        // = true.
        if (versions.androidMinimumBuild > 2252) {
            launchState.value = AppLaunchResponse(
                AppLaunchResponse.AppLaunchState.FORCE_UPGRADE,
                serverText = versions.androidMinimumBuildMarketingMessage,
                forceUpgrade = true
            )
        } else if ((versions.androidRecommendedBuild ?: 0) > 2252) {
            // Reached only when the minimum build is 2252 or less. For example, minimum 2000 and
            // recommended 2300 give FORCE_UPGRADE with forceUpgrade false and the recommended
            // message. A null recommended build counts as 0.
            launchState.value = AppLaunchResponse(
                AppLaunchResponse.AppLaunchState.FORCE_UPGRADE,
                serverText = versions.androidRecommendedBuildMarketingMessage,
                forceUpgrade = false
            )
        } else {
            // Neither build exceeds 2252, so launch continues normally.
            refreshUserData()
        }
    }

    private fun refreshUserData() {
        // The steps run in sequence, and the first failure skips every later step and goes to
        // onLaunchError.
        userDataRefresher.syncAccount()
            .andThen(marketingPreload.preloadMarketingData())
            .andThen(marketingPreload.preloadList())
            .andThen(marketingPreload.preloadBanner())
            .andThen(marketingPreload.preloadColdSubsBanner())
            .andThen(userRepository.fetchUser())
            // the user is read from storage on the io scheduler; the result is published on the main thread
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { onUserLoaded(it) },
                onError = { onLaunchError(it) }
            )
            .addDisposable()
    }

    private fun onUserLoaded(user: User) {
        launchState.value = AppLaunchResponse(AppLaunchResponse.AppLaunchState.LAUNCH_APP, user)
    }

    /**
     * Errors still publish LAUNCH_APP, but carry an error state in place of a user.
     */
    private fun onLaunchError(it: Throwable) {
        launchState.value = AppLaunchResponse(
            AppLaunchResponse.AppLaunchState.LAUNCH_APP,
            response = it.toErrorState(false)
        )
    }
}
