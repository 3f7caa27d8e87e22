package app.metadata

import app.version.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

/**
 * Version of the binary metadata format.
 */
class BinaryVersion(vararg numbers: Int) :
    BaseVersion(*numbers) {

    /**
     * Passes only if BaseVersion.isCompatible accepts LATEST; what counts as compatible is decided
     * there.
     */
    fun isCompatibleWithCurrent(): Boolean = isCompatible(LATEST)

    companion object {
        /**
         * The newest metadata version this reader can read.
         */
        @JvmField
        val LATEST = BinaryVersion(1, 0, 7)

        /**
         * A version without any components.
         */
        @JvmField
        val EMPTY: BinaryVersion = BinaryVersion()

        // The version is stored as a count followed by that many integers.
        fun read(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            // The count is read before any component, so a count of zero or less gives an empty
            // version. For ints 3, 1, 0, 7 this yields 1.0.7.
            return BinaryVersion(
                *IntRange(1, input.readInt()).map { input.readInt() }
                    .toIntArray()
            )
        }
    }
}
