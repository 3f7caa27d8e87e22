/*
 * A fixed-capacity stack of reusable instances: release pushes an instance and acquire pops the
 * most recent one.
 */
package app.pool

open class ObjectPool(maxSize: Int) : Pool<Any> {

    init {
        // Runs before the array below is allocated, because initializers run in declaration order.
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
    }

    private val items = arrayOfNulls<Any>(maxSize)
    private var count = 0

    private operator fun contains(instance: Any): Boolean = (0 until count).any { items[it] === instance }

    override fun acquire() = if (count > 0) {
        count--
        val instance = items[count]
        // Clearing the slot stops the pool from keeping a reference to an object it has handed
        // out.
        items[count] = null
        instance
    } else {
        null
    }

    override fun release(instance: Any): Boolean {
        if (instance in this) throw IllegalStateException("Already in the pool!")

        return if (count < items.size) {
            items[count] = instance
            count++
            true
        } else {
            false
        }
    }
}
