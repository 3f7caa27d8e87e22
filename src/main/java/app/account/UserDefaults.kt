package app.account

import com.cynolix.authentication.User

/**
 * The user kept while nobody is signed in.
 */
object UserDefaults {
    fun defaultUser(): User = User(authenticated = false)
}
