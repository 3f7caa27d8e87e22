package app.collections.entries

import app.collections.AbstractSetBase

/**
 * Set of map entries whose membership test and removal are delegated to entry-typed methods.
 */
abstract class AbstractEntrySet<K, V> : AbstractSetBase<Map.Entry<K, V>>() {

    /**
     * contains and remove are final, so subclasses change membership and removal only through
     * containsElement and removeElement.
     */
    final override fun contains(element: Map.Entry<K, V>): Boolean = containsEntry(element)

    fun containsEntry(element: Map.Entry<K, V>): Boolean = containsElement(element)

    abstract fun containsElement(element: Map.Entry<K, V>): Boolean

    abstract fun removeElement(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: Map.Entry<K, V>): Boolean = removeElement(element)

}
