/*
 * Shows each member of a group order as a row with their name and a check icon that appears only
 * on the row whose name equals the response's contactName. The row count and each bind both read
 * the response's groupOrderDetails list, and a null list gives zero rows.
 */
package app.groupOrder

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.api.makeVisible
import com.cynolix.R
import com.cynolix.api.models.GroupOrderDetailsResponse

class GroupOrderDetailsAdapter(
    private val groupOrderResponse: GroupOrderDetailsResponse
) : RecyclerView.Adapter<GroupOrderDetailsAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the inflated layout lacks either view.
         */
        val nameText: TextView = view.findViewById<TextView>(R.id.group_order_details_member_name)!!
        val checkIcon: ImageView = view.findViewById<ImageView>(R.id.group_order_details_member_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.address_item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return groupOrderResponse.groupOrderDetails?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        groupOrderResponse.groupOrderDetails?.let { groupOrderDetails ->
            val memberName = groupOrderDetails[position].name
            holder.nameText.text = memberName
            // Names are compared by exact string equality. The else branch resets recycled rows
            // whose icon was shown for an earlier member, and INVISIBLE keeps the icon's space.
            if (groupOrderResponse.contactName == memberName) holder.checkIcon.makeVisible()
            else holder.checkIcon.visibility = View.INVISIBLE
        }
    }
}
