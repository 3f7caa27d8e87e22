package app.account

import androidx.room.EmptyResultSetException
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
        // No stored row (a first start) completes empty, so callers see "no user", not an error.
        return storage.getSingle(USER_KEY, User::class.java).toMaybe()
            .onErrorComplete { it is EmptyResultSetException }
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
