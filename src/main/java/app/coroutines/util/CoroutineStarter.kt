/*
 * Runs a suspending block with a receiver directly on the calling thread, without a dispatcher.
 * startCoroutine reports the outcome through a completion continuation. runUndispatched completes
 * a ScopeCoroutine and returns its final state to the caller. Both treat COROUTINE_SUSPENDED as
 * "finishes later" and leave resumption to the continuation they passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {

    /**
     * Starts [block] with [receiver] on the current thread without dispatching, and resumes
     * [completion] with its result or failure unless it suspends.
     */
    fun startCoroutine(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>) {
        // The continuation returned by probeCoroutineCreated, not the original, is the one started
        // and resumed below.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            // The context's thread-local elements are installed only for the synchronous part of
            // the block. The finally restores them even if the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw during the synchronous start becomes a failure on the continuation instead
            // of reaching the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes actualCompletion on its own later, so resuming here would
        // complete it twice.
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value))
        }
    }

    /**
     * Runs [block] with [receiver] undispatched inside [coroutine] and returns its final state,
     * or [COROUTINE_SUSPENDED] if it suspended or still waits for its children.
     */
    fun runUndispatched(coroutine: ScopeCoroutine<Any?>, receiver: Any?,
                        block: suspend Any?.() -> Any?
    ): Any? {
        val result = try {
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
                // Wrapping the exception lets makeCompletingOnce treat a failure like any other
                // result.
                CompletedExceptionally(e)
        }
        when {
            result === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
            else -> {
                val state = coroutine.makeCompletingOnce(result)
                // The block returned, but child coroutines are still running, so completion is
                // reported as a suspension.
                if (state === COMPLETING_WAITING_CHILDREN)
                    return COROUTINE_SUSPENDED
                when (state) {
                    is CompletedExceptionally -> {
                        throw state.cause
                    }
                    else -> return state.unboxState()
                }
            }
        }
    }

}
