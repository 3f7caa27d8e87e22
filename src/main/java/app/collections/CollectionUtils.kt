/*
 * Combines two collections into an insertion-ordered set, and gathers the non-empty member scopes
 * from an iterable.
 */
package app.collections

import E6.e_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

object CollectionUtils {

    fun <T> merge(first: Collection<T>?, second: Collection<T>): Collection<T>? {

        return when {
            second.isEmpty() -> first
            first == null -> second
            // A LinkedHashSet first argument is extended in place and returned, so the caller's
            // own set changes.
            first is LinkedHashSet -> {
                first.addAll(second)
                first
            }
            else -> {
                // Example: list [a, b] merged with [b, c] gives {a, b, c}, keeping first's order
                // and dropping duplicates.
                val newSet = LinkedHashSet(first)
                newSet.addAll(second)
                newSet
            }
        }
    }

    fun nonEmptyScopes(iterable: Iterable<MemberScope?>): e_2 {
        val set = e_2()
        iterable.filter { it != null && it !== MemberScope.Empty }.forEach { set.add(it) }
        return set
    }
}
