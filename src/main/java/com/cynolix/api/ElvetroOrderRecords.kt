/*
 * Wraps one required list of ElvetroOrder values, which may be empty.
 */
package com.cynolix.api

data class ElvetroOrderRecords(
    val elvetroOrders: List<ElvetroOrder>
)
