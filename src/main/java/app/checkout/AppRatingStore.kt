/*
 * Stores the app-rating prompt state in private shared preferences and decides whether the prompt
 * is due. recordSuccessfulOrder writes the order counter and the reward flag that
 * shouldShowAppRating reads. markAppRated and dismissAppRating set values that suppress the prompt
 * from then on.
 */
package app.checkout

import android.content.Context

class AppRatingStore(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("APP_RATING", Context.MODE_PRIVATE)

    fun shouldShowAppRating(): Boolean {
        if (sharedPreferences.getBoolean(KEY_APP_RATED, false)) return false
        if (sharedPreferences.getInt(KEY_APP_RATING_DISMISSED, 0) == APP_DISMISS_VALUE) return false

        // The reward flag reflects only the latest order, because recordSuccessfulOrder overwrites
        // it on every call.
        if (sharedPreferences.getBoolean(KEY_REWARD_USED, false)) return true
        // A missing count defaults to 1 here, so the prompt never shows before any order is
        // recorded. The count is 0 after every fourth order: for example, a stored 3 becomes
        // (3+1)%4 = 0.
        return sharedPreferences.getInt(KEY_SUCCESSFUL_ORDER_COUNT, 1) == 0
    }

    fun markAppRated() {
        sharedPreferences.edit()
            .putBoolean(KEY_APP_RATED, true)
            .apply()
    }

    fun dismissAppRating() {
        sharedPreferences.edit()
            .putInt(KEY_APP_RATING_DISMISSED, APP_DISMISS_VALUE)
            .apply()
    }

    fun recordSuccessfulOrder(rewardsUsed: Boolean) {
        // The order count wraps around every four orders; the rating is due whenever it is back at zero.
        val count = (sharedPreferences.getInt(KEY_SUCCESSFUL_ORDER_COUNT, 0) + 1) % 4
        sharedPreferences.edit()
            .putInt(KEY_SUCCESSFUL_ORDER_COUNT, count)
            .putBoolean(KEY_REWARD_USED, rewardsUsed)
            .apply()
    }

    companion object {
        private const val APP_DISMISS_VALUE = 2252
        private const val KEY_REWARD_USED = "REWARD_USED"
        private const val KEY_SUCCESSFUL_ORDER_COUNT = "SUCCESSFUL_ORDER_COUNT"
        private const val KEY_APP_RATING_DISMISSED = "APP_RATING_DISMISSED"
        private const val KEY_APP_RATED = "APP_RATED"
    }
}
