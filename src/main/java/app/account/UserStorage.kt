package app.account

import app.storage.JsonStore
import com.cynolix.authentication.User
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

class UserStorage(private val storage: JsonStore) {

    /**
     * The result type is nullable, so callers must handle the case where no user has been saved.
     */
    fun observeUser(): Maybe<User> {
        return storage.getSingle(USER_KEY, User::class.java).toMaybe()
    }

    fun getUser(): Observable<User> {
        return storage.observeValue(USER_KEY, User::class.java)
    }

    fun saveUser(user: User): Completable {
        return storage.setValue(USER_KEY, user, User::class.java)
    }

    companion object {
        /**
         * saveUser writes this key and both readers read it. Renaming it loses any user already
         * stored.
         */
        private const val USER_KEY = "USER"
    }
}
