/*
 * Persists the selected main navigation type in a private SharedPreferences file, storing the enum
 * constant's name and mapping it back on read.
 */
package app.navigation

import android.content.Context

import com.cynolix.main.MainNavigationType

class NavigationStorage(context: Context) {

    private val prefs = context.getSharedPreferences(NAVIGATION_STORAGE_KEY, Context.MODE_PRIVATE)

    fun clear() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this already sees the change.
        prefs.edit().clear().apply()
    }

    fun getMainNavigationType(): MainNavigationType {
        // A missing key yields MENU. Otherwise the when maps each listed name back to its
        // constant, for example a stored "CART" returns CART. Any unlisted string also falls back
        // to MENU rather than throwing.
        val type = prefs.getString(MAIN_NAVIGATION_TYPE, null) ?: return MainNavigationType.MENU
        return when (type) {
            MainNavigationType.POINTS.name -> MainNavigationType.POINTS
            MainNavigationType.CATERING.name -> MainNavigationType.CATERING
            MainNavigationType.MORE.name -> MainNavigationType.MORE
            MainNavigationType.CART.name -> MainNavigationType.CART
            MainNavigationType.MENU.name -> MainNavigationType.MENU
            MainNavigationType.MENU_PRODUCT.name -> MainNavigationType.MENU_PRODUCT
            MainNavigationType.CATERING_PRODUCT.name -> MainNavigationType.CATERING_PRODUCT
            MainNavigationType.CATERING_GROUP_PRODUCT.name -> MainNavigationType.CATERING_GROUP_PRODUCT
            MainNavigationType.MENU_GROUP_PRODUCT.name -> MainNavigationType.MENU_GROUP_PRODUCT
            else -> MainNavigationType.MENU
        }
    }

    fun setMainNavigationType(mainNavigationType: MainNavigationType) {
        prefs.edit()
            .putString(MAIN_NAVIGATION_TYPE, mainNavigationType.name)
            .apply()
    }

    companion object {
        private const val NAVIGATION_STORAGE_KEY = "SELECTED_NAVIGATION"
        private const val MAIN_NAVIGATION_TYPE = "mainNavigationType"
    }
}
