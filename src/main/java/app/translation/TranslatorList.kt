/*
 * Holds a read-only list of translators with no fixed element type.
 */
package app.translation

/**
 * The star projection accepts any List, and its elements read back as Any?.
 */
class TranslatorList(val translators: List<*>)
