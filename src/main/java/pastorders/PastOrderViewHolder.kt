/*
 * Binds one past-order card in the order list: the date split into month and day, the total, the
 * item count, the items text, the order type label and icon, and an address line. Taps on the
 * details area and on the action button go to caller-supplied callbacks, wrapped in
 * DebouncedClickListener. The texts set here are then joined into the root's content description,
 * so bindOrderType and bindAddress must run before that step. reorderVisible is mutable and is
 * read on each bind.
 */
package pastorders

import app.api.DebouncedClickListener
import app.api.formatCurrency
import app.api.getQuantityText
import app.api.loadResourceImage
import app.api.makeGone
import app.api.makeVisible
import app.res.R
import app.ui.binding.ItemCardBinding
import androidx.recyclerview.widget.RecyclerView
import com.cynolix.ordersession.OrderType
import java.time.format.DateTimeFormatter

class PastOrderViewHolder(
    private val binding: ItemCardBinding,
    var reorderVisible: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Pattern MMM gives the short month name, which depends on the default locale, and dd gives
     * the zero-padded day, so the 7th shows as 07.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMM")
    private val dayFormatter = DateTimeFormatter.ofPattern("dd")

    fun bind(pastOrder: PastOrder, onPastOrderClicked: (PastOrder) -> Unit, onReorderClicked: (PastOrder) -> Unit) {
        binding.detailsLayout.setOnClickListener(DebouncedClickListener { onPastOrderClicked(pastOrder) })
        binding.dateText.text = monthFormatter.format(pastOrder.date)
        binding.subtitleText.text = dayFormatter.format(pastOrder.date)
        binding.footerText.text = pastOrder.total.formatCurrency()
        binding.priceText.text = binding.root.context.getQuantityText(
            R.plurals.mp_number_of_orders_past_order_list,
            pastOrder.itemCount
        )
        binding.ratingText.text = pastOrder.itemsList
        bindOrderType(pastOrder.orderType)
        bindAddress(pastOrder)
        // Built from the views' current texts, so it relies on the steps above having run; an
        // empty address still keeps its comma slot.
        binding.root.contentDescription = "${binding.dateText.text} " +
            "${binding.subtitleText.text}, " +
            "${binding.statusText.text}, " +
            "${binding.address.text}, " +
            "${binding.footerText.text}, " +
            "${binding.priceText.text}"

        // When reorderVisible is false the button text is left as it was; the click listener below
        // is attached in both cases.
        if (reorderVisible) {
            binding.actionButton.text = binding.root.context.getString(R.string.mp_text_past_order_list_re_order)
        }

        binding.actionButton.setOnClickListener(DebouncedClickListener { onReorderClicked(pastOrder) })
    }

    private fun bindAddress(pastOrder: PastOrder) {
        // Made visible first so that a holder hidden for an earlier delivery without an address
        // shows again.
        binding.address.makeVisible()
        // Delivery orders show street1 of the delivery address; every other order type shows the
        // store's address.
        if (pastOrder.orderType == OrderType.DELIVERY) {
            if (pastOrder.deliveryAddress != null) {
                binding.address.text = pastOrder.deliveryAddress.street1
            } else {
                binding.address.text = ""
                binding.address.makeGone()
            }
        } else {
            binding.address.text = pastOrder.store.address
        }
    }

    private fun bindOrderType(type: OrderType) {
        // Each listed type picks its own label and icon; any other OrderType falls to else, with a
        // generic label and the same store icon as pickup.
        when (type) {
            OrderType.DELIVERY -> {
                binding.statusText.text = binding.root.context.getString(R.string.mp_text_delivery_past_order_list)
                binding.orderTypeImage.loadResourceImage(R.drawable.mp_icon_carryout, true)
            }
            OrderType.PICKUP -> {
                binding.statusText.text = binding.root.context.getString(R.string.mp_text_carryout_past_order_list)
                binding.orderTypeImage.loadResourceImage(R.drawable.mp_icon_order_type_store, true)
            }
            OrderType.ELVETRO -> {
                binding.statusText.text = binding.root.context.getString(R.string.mp_order_type_elvetro_short)
                binding.orderTypeImage.loadResourceImage(R.drawable.mp_order_type_elvetro, true)
            }
            else -> {
                binding.statusText.text = binding.root.context.getString(R.string.mp_text_order_type_store_past_order_list)
                binding.orderTypeImage.loadResourceImage(R.drawable.mp_icon_order_type_store, true)
            }
        }
    }
}
