package app.giftcards

class CardNumberFormatter {
    fun format(input: String): String {
        // Existing spaces are removed first, so formatting the text again does not add extra
        // spaces. For example, "12345678901234567" becomes "1234 5678 9012 34567".
        val result = input.replace(" ", "")

        val builder = StringBuilder(result)

        /** Starts at the end of the input, and works backwards. It has to have one or more numbers
         * after an index in order to insert a space at that index.
         * E.g. After typing 8 characters, a space should be added after the first 4, but not if
         * there are only 4 characters.
         */
        if (result.length > 12) builder.insert(12, " ")
        // Inserts go from the highest index to the lowest, so each space does not shift the
        // positions still to come.
        if (result.length > 8) builder.insert(8, " ")
        if (result.length > 4) builder.insert(4, " ")
        return builder.toString()
    }
}
