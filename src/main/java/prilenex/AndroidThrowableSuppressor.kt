/*
 * Attaches a suppressed exception to its cause, using Throwable.addSuppressed from KitKat upward
 * and the base class's handling below that. The SDK level is read once by reflection and cached.
 */
package prilenex

import android.os.Build
import app.util.exceptions.ThrowableSuppressor

abstract class AndroidThrowableSuppressor : ThrowableSuppressor() {

    /**
     * A getter, so the check is redone on each call, though the SDK level it reads is cached.
     */
    private val isSdkAtLeastKitKat get() = SdkVersionHolder.isSdkAtLeast(Build.VERSION_CODES.KITKAT)

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeastKitKat) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

}

private object SdkVersionHolder {
    // SDK_INT is read by reflection; null when it is unavailable or not positive.
    val sdkInt: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }.takeIf { it != null && it > 0 }

    /**
     * If the level could not be read, the device counts as new enough.
     */
    fun isSdkAtLeast(version: Int): Boolean = sdkInt?.let { it >= version } ?: true
}
