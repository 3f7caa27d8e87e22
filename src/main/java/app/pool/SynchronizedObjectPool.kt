/*
 * Serializes pool access: each acquire and release, including the duplicate check, holds one
 * private lock.
 */
package app.pool

class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {

    private val lock = Any()

    override fun acquire() = synchronized(lock) {
        super.acquire()
    }

    override fun release(instance: Any) = synchronized(lock) {
        super.release(instance)
    }
}
