package app.lastpayment

import java.time.Clock
import java.time.LocalDate

internal class ExpirationValidator(
    private val clock: Clock
) {

    fun isExpired(expirationDate: String): Boolean {
        // Expiration date defaults to MMyy format
        if (expirationDate.length != 4 || !expirationDate.all { it.isDigit() }) {
            // Anything other than exactly four digits counts as not expired, so malformed dates
            // never show the expired label.
            return false
        }

        // Extract date parts
        val today = LocalDate.now(clock)
        val month = expirationDate.substring(0, 2).toInt()
        // The two-digit year gets today's century in front, so "0830" read in the 2000s gives
        // 2030.
        val year = "${today.year / 100}${expirationDate.substring(2, 4)}".toInt()

        // Month 00 or above 12 returns false instead of reaching LocalDate.of, which would throw.
        if (month !in 1..12) {
            return false
        }

        // Does today's date lie after the expiration date month?
        // So, expiration of 0819 would expire on 09/01/19 and not expired earlier.
        val firstDayOfExpirationMonth = LocalDate.of(year, month, 1)

        // Today is consider the 1st of the month and not the current day in order to setup range
        val firstDayOfCurrentMonth = today.withDayOfMonth(1)

        // A card is valid through its whole expiry month. "0825" counts as expired only from the
        // first of the following month.
        return firstDayOfCurrentMonth.isAfter(firstDayOfExpirationMonth)
    }
}
