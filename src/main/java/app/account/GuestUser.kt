package app.account

import com.cynolix.authentication.User

/**
 * The signed-out user (UserDefaults.defaultUser()); equal to any other signed-out User.
 */
object GuestUser {
    fun get(): User = UserDefaults.defaultUser()
}
