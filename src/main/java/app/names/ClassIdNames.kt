package app.names

import app.platform.PlatformTools
import app.reflect.ClassRef

/**
 * A cache to store the names of [ClassRef] instances.
 * This avoids recomputing the name for the same [ClassRef] multiple times.
 */
private val cache: MutableMap<ClassRef, String> = PlatformTools.createMap()

/**
 * Retrieves the name associated with this [ClassRef].
 *
 * If the name has already been computed and cached, it is returned from the cache.
 * Otherwise, it is computed using [computeName], cached, and then returned.
 *
 * @return The name as a [String].
 */
fun ClassRef.getCachedName(): String {
    // On a miss, computeName stores the result, so later lookups hit. Entries are never removed,
    // and lookups rely on ClassRef equality.
    return cache[this] ?: computeName()
}

/**
 * Computes the name for this [ClassRef] and caches it.
 *
 * This function delegates to [PlatformTools.nameOf] to perform the actual name computation.
 * The computed name is then stored in the [cache] for future retrieval.
 *
 * @return The computed name as a [String].
 */
fun ClassRef.computeName(): String {
    val name: String = PlatformTools.nameOf(this)
    // Overwrites any cached entry, even when called directly.
    cache[this] = name
    return name
}
