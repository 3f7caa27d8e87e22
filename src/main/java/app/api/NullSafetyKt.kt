/*
 * These run a block only when two, three or four nullable values are all non-null, passing them in
 * as non-null types, and return null otherwise. A null returned by the block also comes back as
 * null, so callers cannot tell the two cases apart.
 */
package app.api

fun <A : Any, B : Any, R> letIfBothNonNull(a: A?, b: B?, block: (A, B) -> R?): R? {
  return if (a != null && b != null) block(a, b) else null
}

fun <A : Any, B : Any, C : Any, R> letIfAllNonNull3(a: A?, b: B?, c: C?, block: (A, B, C) -> R?):
R? {
  return if (a != null && b != null && c != null) block(a, b, c) else null
}

fun <A : Any, B : Any, C : Any, D : Any, R> letIfAllNonNull4(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R?):
R? {
  return if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null
}
