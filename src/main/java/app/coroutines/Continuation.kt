/*
 * Redeclares the standard library continuation contract under the app package.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface Continuation<T> : kotlin.coroutines.Continuation<T> {
    override val context: CoroutineContext
    override fun resumeWith(result: Result<T>)
}
