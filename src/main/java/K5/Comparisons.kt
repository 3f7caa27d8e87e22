/*
 * Null-aware comparison helpers in which nulls sort before non-null values. The same reference,
 * including two nulls, compares as 0 without calling compareTo or the wrapped comparator.
 */
package K5

import java.util.Comparator

internal fun <T : Comparable<T>> compareNullable(a: T?, b: T?) = when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> a.compareTo(b)
}

/**
 * The cast-free return works because NaturalOrder already has this exact Comparator type.
 */
fun naturalOrder(): Comparator<Comparable<Any>> = NaturalOrder

// Orders null values before all non-null values.
fun nullsFirst(comparator: Comparator<Any>) = Comparator<Any?> { a, b ->
    when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> comparator.compare(a, b)
    }
}
