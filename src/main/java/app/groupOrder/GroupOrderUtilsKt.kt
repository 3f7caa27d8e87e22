/*
 * Extension helpers for a group order: two compare its cutoff and pickup times with the current
 * time, one builds a share link from string resources, and one sends that link through the system
 * share chooser.
 */
package app.groupOrder

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.res.ResourceIds.TextIds
import com.cynolix.api.models.GroupOrderDetailsResponse
import java.time.ZonedDateTime

internal fun GroupOrderDetailsResponse.isOrderCutoffPassed() = orderCutoffTime < ZonedDateTime.now()

internal fun GroupOrderDetailsResponse.isPickupTimePassed() = pickupTime < ZonedDateTime.now()

internal fun GroupOrderDetailsResponse.buildShareUrl(context: Context) = "https://" +
    context.getString(TextIds.groupOrderShareHostPrefix) +
    context.getString(TextIds.groupOrderShareDomain) + "/" +
    context.getString(TextIds.groupOrderSharePath) + groupId

internal fun Activity.shareGroupOrder(groupOrderDetails: GroupOrderDetailsResponse) {
    val shareUrl = groupOrderDetails.buildShareUrl(this)
    // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
    startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT, getString(
                    TextIds.groupOrderShareMessage,
                    groupOrderDetails.groupName,
                    shareUrl
                )
            )
        }, "Share Group Order")
    )
}
