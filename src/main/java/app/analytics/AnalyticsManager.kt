/*
 * Forwards analytics calls to every tracker in the list and records context values in
 * AnalyticsDataStorage. trackUser and trackScreenView first update stored state and then forward
 * the call. When disabled is true, storage is still updated but no tracker is called. The setter
 * methods only write storage and never reach the trackers.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import app.account.UserDefaults
import app.account.EmailCache
import app.api.isFirebaseTestLab
import app.api.md5
import timber.log.Timber
import com.cynolix.authentication.User
import com.cynolix.ordersession.OrderType

class AnalyticsManager(
  private val trackers: List<AnalyticsTracker>,
  private val analyticsDataStorage: AnalyticsDataStorage,
  private val iterableEmailStorage: EmailCache,
  context: Context
) : AnalyticsTracker {

  /**
   * This is computed once at construction, so the instance stays enabled or disabled for its whole
   * lifetime.
   */
  private val disabled = context.isFirebaseTestLab()

  private var currentScreen: Screen? = null

  override fun trackUser(user: User) {
    // For the default user, the per-user values are cleared so that nothing from a previous user
    // stays stored.
    if (user == UserDefaults.defaultUser()) {
      analyticsDataStorage.clearPointsBalance()
      analyticsDataStorage.clearEmailHash()
    } else {
      analyticsDataStorage.setPointsBalance(user.pointsBalance)
      val email = user.email
      // A null or empty email clears the hash instead of hashing an empty string.
      if (email != null && email.isNotEmpty()) {
        analyticsDataStorage.setEmailHash(email.md5())
      } else {
        analyticsDataStorage.clearEmailHash()
      }
    }

    // Trackers receive the email from EmailCache in place of user.email, even for the default
    // user.
    val modifiedUser = user.copy(email = iterableEmailStorage.getEmail())

    if (!disabled) {
      trackers.forEach { it.trackUser(modifiedUser) }
    }
  }

  override fun trackInformationalEvent(informationalEvent: InformationalEvent) {
    if (!disabled) {
      trackers.forEach { it.trackInformationalEvent(informationalEvent) }
    }
  }

  override fun trackScreenView(activity: Activity?, screen: Screen?) {
    // Screen objects need an equals() method on them for this to work correctly.
    screen?.let {
      // With data class equality, MenuScreen(1, "Pizza") seen twice in a row logs once, while
      // MenuScreen(2, "Pizza") logs again. currentScreen is updated even when disabled.
      if (screen != currentScreen) {
        Timber.i("Logging ScreenView: $screen")
        currentScreen = screen
        analyticsDataStorage.setScreenName(screen.screenName)
        if (!disabled) {
          trackers.forEach { it.trackScreenView(activity, screen) }
        }
      }
    }
  }

  /**
   * This skips the duplicate check and updates neither currentScreen nor the stored screen name,
   * so each call reaches the trackers.
   */
  fun sendScreenView(activity: Activity, screen: Screen?) {
    screen?.let {
      Timber.i("Logging ScreenView: $screen")
      if (!disabled) {
        trackers.forEach { it.trackScreenView(activity, screen) }
      }
    }
  }

  override fun trackEvent(trackingEvent: TrackingEvent) {
    if (!disabled) {
      trackers.forEach { it.trackEvent(trackingEvent) }
    }
  }

  fun clear() {
    analyticsDataStorage.clearAll()
  }

  fun setDeliveryIsThirdParty(isThirdParty: Boolean) {
    analyticsDataStorage.setDeliveryIsThirdParty(isThirdParty)
  }

  fun setOffersCount(count: Int) {
    analyticsDataStorage.setOffersCount(count)
  }

  fun setOrderId(id: String) {
    analyticsDataStorage.setOrderId(id)
  }

  fun setDisposition(orderType: OrderType) {
    // Stores whatever OrderType.toString() returns.
    analyticsDataStorage.setDisposition(orderType.toString())
  }

  fun setPrizeCount(count: Int) {
    analyticsDataStorage.setPrizeCount(count)
  }

  fun setStoreNumber(storeNumber: String?) {
    // A null store number removes the key rather than storing an empty value.
    if (storeNumber == null) {
      analyticsDataStorage.clearStoreNumber()
    } else {
      analyticsDataStorage.setStoreNumber(storeNumber)
    }
  }
}
