/*
 * Carries a group order's details as a Parcelable so they can travel in a Bundle. writeToParcel
 * writes the fields in a fixed order, and SummaryCreator.createFromParcel reads them back in that
 * same order. Each ticket in the nested list is written by GroupOrderDetail's own writeToParcel
 * and read back through its CREATOR.
 */
package app.groupOrder

import android.os.Parcel
import android.os.Parcelable
import com.cynolix.api.models.GroupOrderDetailsResponse
import java.time.ZonedDateTime
import java.util.UUID

internal data class GroupDetails(
    val contactName: String,
    val groupId: UUID,
    val groupName: String,
    val groupSize: Int,
    val menuType: GroupOrderDetailsResponse.MenuType,
    val orderCutoffTime: ZonedDateTime,
    val pickupTime: ZonedDateTime,
    val storeId: Int,
    val groupOrderDetails: List<GroupOrderDetail>?
) : Parcelable {
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(contactName)
        dest.writeSerializable(groupId)
        dest.writeString(groupName)
        dest.writeInt(groupSize)
        dest.writeString(menuType.name)
        dest.writeSerializable(orderCutoffTime)
        dest.writeSerializable(pickupTime)
        dest.writeInt(storeId)

        // A leading flag keeps a null list apart from an empty one. A non-null list writes 1, then
        // its size, then each ticket, so two tickets give 1, 2, ticket, ticket. An empty list
        // gives 1, 0 and null gives 0.
        if (groupOrderDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupOrderDetails.size)
            for (ticket in groupOrderDetails) {
                ticket.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    class SummaryCreator : Parcelable.Creator<GroupDetails> {
        /**
         * Reads every field in exactly the order writeToParcel wrote it. Reordering either side
         * shifts every later read onto the wrong field.
         */
        override fun createFromParcel(source: Parcel): GroupDetails {
            val contactName = source.readString()!!
            val groupId = source.readSerializable() as UUID
            val groupName = source.readString()!!
            val groupSize = source.readInt()
            // menuType travels as its enum name and is restored with valueOf, which throws if the
            // name matches no constant.
            val menuType = GroupOrderDetailsResponse.MenuType.valueOf(source.readString()!!)
            val orderCutoffTime = source.readSerializable() as ZonedDateTime
            val pickupTime = source.readSerializable() as ZonedDateTime
            val storeId = source.readInt()
            // Left null when the flag read next is 0. Otherwise it is filled with exactly the
            // stored count of tickets.
            val groupOrderDetails: MutableList<GroupOrderDetail>?

            if (source.readInt() == 0) {
                groupOrderDetails = null
            } else {
                val size = source.readInt()
                groupOrderDetails = ArrayList(size)
                repeat(size) { groupOrderDetails.add(GroupOrderDetail.CREATOR.createFromParcel(source)) }
            }
            return GroupDetails(
                contactName = contactName,
                groupId = groupId,
                groupName = groupName,
                groupSize = groupSize,
                menuType = menuType,
                orderCutoffTime = orderCutoffTime,
                pickupTime = pickupTime,
                storeId = storeId,
                groupOrderDetails = groupOrderDetails
            )
        }

        override fun newArray(size: Int): Array<GroupDetails?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR = SummaryCreator()
    }
}
