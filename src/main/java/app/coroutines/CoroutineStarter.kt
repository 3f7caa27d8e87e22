/*
 * Starts a suspending extension lambda on a receiver by creating the coroutine, routing it through
 * the context's interceptor, and resuming it at once.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

fun <T> (suspend T.() -> Unit).startCoroutine(receiver: T, completion: Continuation<Unit>) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}
