/*
 * Holds a continuation's result along with an optional cancel handler, an optional onCancellation
 * callback and an optional cancel cause. c() is true exactly when a cause is set.
 */
package kotlinx.coroutines

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: j_2? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    fun c(): Boolean = cancelCause != null

    fun d(cont: m_2<*>, cause: Throwable) {
        cancelHandler?.let { cont.l(it, cause) }
        onCancellation?.let { cont.n(it, cause) }
    }
}
