/*
 * Base for flow operators that read an upstream flow d; subclasses supply l, which emits into a
 * given collector. When running as a channel producer, d(scope) wraps the scope in h_2 and runs l.
 * When b is -3, collect may run l in the caller's coroutine; otherwise it falls back to
 * ChannelFlow's collect.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.m_2
import kotlinx.coroutines.d
import kotlinx.coroutines.flow.b_2
import kotlinx.coroutines.flow.c_2
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    protected val d: b_2<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun d(scope: m_2<T>) =
        l(h_2(scope))

    protected abstract suspend fun l(collector: c_2<T>)

    public override suspend fun collect(collector: c_2<T>) {
        // With capacity -3 the upstream may be collected directly in the collector's coroutine
        if (b == -3) {
            val upstreamContext = coroutineContext
            // The branch taken depends on this context: it is identical to the current one, it has
            // the same ContinuationInterceptor, or its interceptor differs.
            val newContext = upstreamContext.d(a)
            when {
                newContext == upstreamContext -> {
                    // No change to context -> collect immediately
                    l(collector)
                }
                newContext[ContinuationInterceptor] == upstreamContext[ContinuationInterceptor] -> {
                    // Same dispatcher -> collect in the new context without dispatching
                    collectWithContextUndispatched(collector, newContext)
                }
                else ->
                    super.collect(collector)
            }
        } else {
            super.collect(collector)
        }
    }

    private suspend fun collectWithContextUndispatched(collector: c_2<T>, newContext: CoroutineContext) {
        // Passes c the new context and the result of a applied to the collector and the caller's
        // context; the block hands its argument to l.
        kotlinx.coroutines.flow.internal.c(newContext, kotlinx.coroutines.flow.internal.a(collector, coroutineContext)) {
            l(it)
        }
    }

    /**
     * Prints the upstream flow, an arrow, then ChannelFlow's own text.
     */
    override fun toString(): String = "$d -> ${super.toString()}"
}
