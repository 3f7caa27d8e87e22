/*
 * Persists analytics context values under fixed keys in a preference store named
 * ANALYTICS_DATA_STORAGE. Each getter and setter pair reads or writes one key through the
 * PreferenceStore base class. A few getters add a default with ?: so callers get "" or false
 * instead of null, while the rest return the base result as is. Single-key clear methods remove
 * one key each, and clearAll removes the listed set. A key added to the companion must also go
 * into clearAll's list, or it survives a clear.
 */
package app.analytics

import android.content.Context
import app.api.PreferenceStore
import java.math.BigDecimal
import java.util.UUID

class AnalyticsDataStorage(context: Context) : PreferenceStore(context, storageIdentifier = "ANALYTICS_DATA_STORAGE") {

  /**
   * These strings are the stored key names, so changing one leaves any value saved under the old
   * name unread.
   */
  companion object {
    // Keys
    private const val CHARITY_DONATION = "CHARITY_DONATION"
    private const val CHARITY_NAME = "CHARITY_NAME"
    private const val CHARITY_ROUND_UP = "CHARITY_ROUND_UP"
    private const val OFFERS_COUNT = "OFFERS_COUNT"
    private const val POINTS_BALANCE = "POINTS_BALANCE"
    private const val EMAIL_HASH = "EMAIL_HASH"
    private const val DELIVERY_IS_THIRD_PARTY = "DELIVERY_IS_THIRD_PARTY"
    private const val PRIZE_COUNT = "PRIZE_COUNT"
    private const val STORE_NUMBER = "STORE_NUMBER"
    private const val CART_ID = "CART_ID"
    private const val DISPOSITION = "DISPOSITION"
    private const val ORDER_ID = "ORDER_ID"
    private const val ORDER_IN_PROGRESS = "ORDER_IN_PROGRESS"
    private const val SCREEN_NAME = "SCREEN_NAME"
  }

  /**
   * Nothing is saved here: each call generates a new random UUID, so callers must keep the value
   * themselves if they need it again.
   */
  fun newUuid() = UUID.randomUUID().toString()

  // CART ID
  fun getCartId() = getString(CART_ID)
  fun setCartId(cartId: String) {
    setString(CART_ID, cartId)
  }

  // CHARITY DONATION
  fun getCharityDonation() = getDecimal(CHARITY_DONATION)
  fun setCharityDonation(charityDonation: BigDecimal) {
    setDecimal(CHARITY_DONATION, charityDonation)
  }
  fun clearCharityDonation() = removeKey(key = CHARITY_DONATION)

  // CHARITY NAME
  fun getCharityName() = getString(CHARITY_NAME) ?: ""
  /**
   * getCharityName falls back to "" when nothing is stored, so an empty name and an unset one look
   * the same.
   */
  fun setCharityName(charityName: String) {
    setString(CHARITY_NAME, charityName)
  }

  // CHARITY ROUND UP
  fun isCharityRoundUp() = getBoolean(CHARITY_ROUND_UP) ?: false
  /**
   * isCharityRoundUp reads false when unset, so a stored false and a missing value cannot be told
   * apart.
   */
  fun setCharityRoundUp(value: Boolean) {
    setBoolean(CHARITY_ROUND_UP, value)
  }

  // DELIVERY IS THIRD PARTY
  fun getDeliveryIsThirdParty() = getBoolean(DELIVERY_IS_THIRD_PARTY)
  /**
   * Unlike the round-up flag, getDeliveryIsThirdParty returns the base getBoolean result with no
   * default, so it can be null when never set.
   */
  fun setDeliveryIsThirdParty(value: Boolean) {
    setBoolean(DELIVERY_IS_THIRD_PARTY, value)
  }

  // PRIZE COUNT
  fun getPrizeCount() = getInt(PRIZE_COUNT)
  fun setPrizeCount(count: Int) {
    setInt(PRIZE_COUNT, count)
  }

  // STORE NUMBER
  fun getStoreNumber() = getString(STORE_NUMBER)
  fun setStoreNumber(storeNumber: String) {
    setString(STORE_NUMBER, storeNumber)
  }
  /**
   * AnalyticsManager.setStoreNumber calls this when it is given a null store number.
   */
  fun clearStoreNumber() = removeKey(key = STORE_NUMBER)

  // DISPOSITION
  fun getDisposition() = getString(DISPOSITION)
  fun setDisposition(disposition: String) {
    setString(DISPOSITION, disposition)
  }

  // Get offers count
  fun getOffersCount() = getInt(OFFERS_COUNT)
  fun setOffersCount(count: Int) {
    setInt(OFFERS_COUNT, count)
  }

  // ORDER ID
  fun getOrderId() = getString(ORDER_ID)
  fun setOrderId(orderId: String) {
    setString(ORDER_ID, orderId)
  }

  // ORDER IN PROGRESS
  fun isOrderInProgress() = getBoolean(ORDER_IN_PROGRESS) ?: false
  /**
   * isOrderInProgress defaults to false through ?: in the same way as the round-up flag.
   */
  fun setOrderInProgress(value: Boolean) {
    setBoolean(ORDER_IN_PROGRESS, value)
  }

  // User points balance
  fun getPointsBalance() = getInt(POINTS_BALANCE)
  fun setPointsBalance(count: Int) {
    setInt(POINTS_BALANCE, count)
  }
  /**
   * AnalyticsManager.trackUser clears this for the default user.
   */
  fun clearPointsBalance() = removeKey(POINTS_BALANCE)

  // Email hash
  fun getEmailHash() = getString(EMAIL_HASH)
  fun setEmailHash(emailHash: String) {
    setString(EMAIL_HASH, emailHash)
  }
  /**
   * This is also cleared when a non-default user has a null or empty email, so no earlier hash is
   * left behind.
   */
  fun clearEmailHash() = removeKey(key = EMAIL_HASH)

  // Platform Name
  fun getPlatformName() = "Android Mobile"

  // SCREEN NAME
  fun getScreenName() = getString(SCREEN_NAME)
  /**
   * getPlatformName returns a constant and touches no storage, so clearAll does not affect it. The
   * screen name is written by AnalyticsManager.trackScreenView only when the screen changes.
   */
  fun setScreenName(screenName: String) {
    setString(SCREEN_NAME, screenName)
  }

  /**
   * Removes every value kept here, so each getter reads as never set.
   */
  fun clearAll() = listOf(
    CHARITY_DONATION, CHARITY_NAME, CHARITY_ROUND_UP, OFFERS_COUNT, POINTS_BALANCE, EMAIL_HASH, DELIVERY_IS_THIRD_PARTY,
    PRIZE_COUNT, STORE_NUMBER, CART_ID, DISPOSITION, ORDER_ID, ORDER_IN_PROGRESS, SCREEN_NAME
  ).forEach { removeKey(it) }
}
