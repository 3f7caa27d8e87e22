/*
 * Normalizes, formats and validates ten-digit phone numbers held as strings.
 */
package app.api

import android.telephony.PhoneNumberUtils

class PhoneFormatter {

  fun formatPhone(input: String): String {
    val phone = normalizePhone(input)
    val formatted = StringBuilder(phone)

    // Example: "15551234567" normalizes to "5551234567", gains "(" and ") " to become "(555)
    // 1234567", then "-" at index 9 gives "(555) 123-4567"; three or fewer digits are returned
    // normalized but unformatted.
    if (phone.length > 3) {
      formatted.insert(0, "(")
      formatted.insert(4, ") ")
    }

    if (phone.length > 6) {
      formatted.insert(9, "-")
    }

    return formatted.toString()
  }

  fun isValidPhone(input: String): Boolean {
    val phone = normalizePhone(input)
    // A number is valid only when its normalized form passes the global phone number check and has
    // exactly 10 characters.
    return PhoneNumberUtils.isGlobalPhoneNumber(phone) && phone.length == 10
  }

  // Drops a leading country code 1.
  fun normalizePhone(input: String): String {
    val stripped = PhoneNumberUtils.stripSeparators(input)!!

    return if (stripped.startsWith('1')) {
      stripped.drop(1)
    } else {
      stripped
    }
  }
}
