package app.elvetro

data class ElvetroOrderSummary(
    val ticketNumber: String,
    val orderSessionId: String,
    val isCheckedIn: Boolean,
    val storeId: Int,
    val elvetroInstructions: String
) {
    /**
     * Printed as "ElvetroOrder(...)"; the check-in log lines use this text.
     */
    override fun toString(): String =
        "ElvetroOrder(ticketNumber=$ticketNumber, orderSessionId=$orderSessionId, isCheckedIn=$isCheckedIn, storeId=$storeId, elvetroInstructions=$elvetroInstructions)"
}
