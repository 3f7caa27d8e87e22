/*
 * A closed set of four HTTP verbs whose toString gives the uppercase verb name.
 */
package net.jalvovia

sealed class HttpMethod {
    object Get : HttpMethod()
    object Post : HttpMethod()
    object Patch : HttpMethod()
    object Delete : HttpMethod()

    override fun toString(): String {
        return when(this) {
            Get -> "GET"
            Post -> "POST"
            Patch -> "PATCH"
            Delete -> "DELETE"
        }
    }
}
