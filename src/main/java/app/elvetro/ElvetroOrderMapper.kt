/*
 * Maps each API order to an ElvetroOrderSummary, keeping the input order.
 */
package app.elvetro

import com.cynolix.api.models.ElvetroOrder

class ElvetroOrderMapper {
    fun toElvetroOrderSummaries(elvetroOrders: List<ElvetroOrder>): List<ElvetroOrderSummary> {
        return elvetroOrders.map {
            // An order counts as checked in when its status is SUCCESS or
            // ELVETRO_NOTIFICATION_ALREADY_RECEIVED. Null instructions become an empty string, and
            // " Gate B " becomes "Gate B".
            ElvetroOrderSummary(
                ticketNumber = it.ticketNumber,
                orderSessionId = it.orderSessionId,
                isCheckedIn = it.status == ElvetroOrder.Status.SUCCESS || it.status == ElvetroOrder.Status.ELVETRO_NOTIFICATION_ALREADY_RECEIVED,
                storeId = it.storeId,
                elvetroInstructions = it.elvetroInstructions.orEmpty().trim()
            )
        }
    }
}
