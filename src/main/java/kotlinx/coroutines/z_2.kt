/*
 * Wraps Throwable a with a handled flag stored as the int 0 or 1, read by a() and set once by c().
 */
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

@Suppress("LeakingThis")
public open class z_2(
    @JvmField
    public val a: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var `_handled$volatile` = if (handled) 1 else 0 // 0 - not handled, 1 - handled

    fun a(): Boolean = `_handled$volatile` != 0

    /**
     * Only the first call returns true; once the flag is 1, compareAndSet fails.
     */
    fun c(): Boolean = b.compareAndSet(this, 0, 1)

    override fun toString(): String = "${H_2.a(this)}[$a]"

    companion object {
        // The updater finds the volatile field by its name
        private val b = AtomicIntegerFieldUpdater.newUpdater(z_2::class.java, "_handled\$volatile")
    }
}
