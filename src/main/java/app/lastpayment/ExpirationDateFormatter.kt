/*
 * Formats card expiry input into MM/YY style as it is typed, recursing once after zero-padding the
 * month.
 */
package app.lastpayment

internal class ExpirationDateFormatter {

    // Pads a leading month digit with a zero and inserts "/" after the month
    fun format(expirationDate: String): String {
        // Slashes are stripped first, so already formatted input such as "12/3" is formatted again
        // from "123".
        val expirationString = expirationDate.trim().replace("/", "")
        if (expirationString.isEmpty()) {
            return expirationString
        }
        val firstDigit = expirationString.first().toString().toInt()
        return when {
            // Example: "523" goes to format("0523"), which the next branch turns into "05/23";
            // "123" keeps its leading 1 and becomes "12/3".
            expirationString.length == 3 && firstDigit > 1 -> format("0$expirationString")
            expirationString.length > 2 -> expirationString
                .withIndex()
                .fold(StringBuilder()) { sb, (i, c) ->
                    if (i == 2) {
                        sb.append("/")
                    }
                    sb.append(c.toString())
                } .toString()
            // Example: "52" goes to format("052"), which gives "05/2".
            expirationString.length == 2 && firstDigit > 1 -> format("0$expirationString")
            expirationString.length == 1 && expirationString.toInt() > 1 -> "0$expirationString"
            else -> expirationString
        }

    }
}
