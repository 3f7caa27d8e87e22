package app.groupOrder

import android.content.Context
import app.storage.JsonStore
import com.cynolix.api.models.GroupOrderDetailsResponse
import e5.a_2
import e5.e_2
import e5.u_2

class GroupOrderStorage(
    private val storageRepository: JsonStore,
    context: Context
) {
    /**
     * The ownership flag is kept in its own preferences file, apart from the JSON store, so
     * clearGroupOrder leaves it unchanged.
     */
    private val preferences = context.getSharedPreferences(
        "GROUP_OWNER",
        Context.MODE_PRIVATE
    )

    fun clearGroupOrder(): a_2 = storageRepository.remove(GROUP_KEY)

    val groupOrderSingle: u_2<GroupOrderDetailsResponse>
        get() = storageRepository.getSingle(
            GROUP_KEY,
            GroupOrderDetailsResponse::class.java
        )

    var isGroupOwner: Boolean
        /**
         * Reads false until a value is written. apply() updates memory at once and writes to disk
         * asynchronously.
         */
        @JvmName("isGroupOwner")
        get() = preferences.getBoolean(IS_GROUP_OWNER, false)
        set(value) = preferences.edit().putBoolean(IS_GROUP_OWNER, value).apply()

    val groupOrderMaybe: e_2<GroupOrderDetailsResponse>
        get() = storageRepository.observeValue(
            GROUP_KEY,
            GroupOrderDetailsResponse::class.java
        )

    fun saveGroupOrder(groupOrder: GroupOrderDetailsResponse): a_2 =
        storageRepository.setValue(
            GROUP_KEY,
            groupOrder,
            GroupOrderDetailsResponse::class.java
        )

    companion object {
        // Save, read, observe and clear all share this key, so renaming it loses access to orders
        // stored earlier.
        private const val GROUP_KEY = "GROUP_ORDER"
        private const val IS_GROUP_OWNER = "isGroupOwner"
    }
}
