package app.api

/**
 * Swaps ordinary spaces for non-breaking ones, so the text is never wrapped inside.
 */
fun String.withNbsp(): String = replace(' ', '\u00A0')
