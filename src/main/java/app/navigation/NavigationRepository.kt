/*
 * Thin pass-through that forwards clearing, reading and writing of the main navigation type to
 * NavigationStorage, with no caching of its own.
 */
package app.navigation

import com.cynolix.main.MainNavigationType

class NavigationRepository(
    mainDataStorage: NavigationStorage
) {
    private val storage = mainDataStorage

    fun clear() {
        storage.clear()
    }

    fun getMainNavigationType(): MainNavigationType {
        return storage.getMainNavigationType()
    }

    fun setMainNavigationType(mainNavigationType: MainNavigationType) {
        storage.setMainNavigationType(mainNavigationType)
    }
}
