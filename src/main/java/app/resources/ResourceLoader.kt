package app.resources

import java.io.InputStream

class ResourceLoader {

    /**
     * A missing resource yields null; otherwise the caller owns and must close the returned
     * stream.
     */
    fun openResource(path: String): InputStream? {
        val classLoader = this::class.java.classLoader
            ?: return ClassLoader.getSystemResourceAsStream(path)  // Fallback to the system resource
        val resourceUrl = classLoader.getResource(path) ?: return null
        // Open through a connection so that caching can be turned off.
        val connection = resourceUrl.openConnection()
        connection.useCaches = false
        return connection.inputStream
    }
}
