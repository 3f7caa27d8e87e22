/*
 * Keeps the current group order in JsonStore under one key, and an ownership flag in private
 * SharedPreferences. Saving, clearing, the one-shot read and the observed read all use GROUP_KEY,
 * so each of them works on the same stored order.
 */
package app.groupOrder

import android.content.Context
import app.storage.JsonStore
import com.cynolix.api.models.GroupOrderDetailsResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class GroupOrderStorage(
    private val storageRepository: JsonStore,
    context: Context
) {
    private val preferences = context.getSharedPreferences(
        "GROUP_OWNER",
        Context.MODE_PRIVATE
    )

    fun clearGroupOrder(): Completable = storageRepository.remove(GROUP_KEY)

    /**
     * Gives one read of the stored order, unlike groupOrderMaybe, which follows
     * JsonStore.observeValue over time.
     */
    val groupOrderSingle: Single<GroupOrderDetailsResponse>
        get() = storageRepository.getSingle(
            GROUP_KEY,
            GroupOrderDetailsResponse::class.java
        )

    /**
     * Reads false until a value is set. The setter saves with apply(), which writes
     * asynchronously.
     */
    var isGroupOwner: Boolean
        /**
         * Names the getter isGroupOwner for Java callers.
         */
        @JvmName("isGroupOwner")
        get() = preferences.getBoolean(IS_GROUP_OWNER, false)
        set(value) = preferences.edit().putBoolean(IS_GROUP_OWNER, value).apply()

    val groupOrderMaybe: Observable<GroupOrderDetailsResponse>
        get() = storageRepository.observeValue(
            GROUP_KEY,
            GroupOrderDetailsResponse::class.java
        )

    fun saveGroupOrder(groupOrder: GroupOrderDetailsResponse): Completable =
        storageRepository.setValue(
            GROUP_KEY,
            groupOrder,
            GroupOrderDetailsResponse::class.java
        )

    companion object {
        private const val GROUP_KEY = "GROUP_ORDER"
        private const val IS_GROUP_OWNER = "isGroupOwner"
    }
}
