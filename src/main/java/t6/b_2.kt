/*
 * Stores the result of calling c on the passed storageManager at construction.
 */
package t6

import x6.k_2

class b_2(
    storageManager: k_2,
    private val samWithReceiverResolvers: Iterable<*>
) : a_2 {
    private val b = storageManager.c()
}
