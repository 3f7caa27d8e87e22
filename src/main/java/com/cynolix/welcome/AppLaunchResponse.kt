package com.cynolix.welcome

import app.api.ApiResponse
import com.cynolix.authentication.User

/**
 * Only appLaunchState is required. serverText and forceUpgrade are passed to the upgrade screen.
 */
data class AppLaunchResponse(
    val appLaunchState: AppLaunchState,
    val user: User? = null,
    val response: ApiResponse? = null,
    val serverText: String? = null,
    val forceUpgrade: Boolean = false,
) {
    enum class AppLaunchState {
        /**
         * App needs to be upgraded
         */
        FORCE_UPGRADE,

        /**
         * Launch app if upgrade not required
         */
        LAUNCH_APP,
    }
}
