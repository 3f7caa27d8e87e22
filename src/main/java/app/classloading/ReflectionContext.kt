/*
 * Bundles the components and the class finder resolver built for one ClassLoader; the private
 * constructor leaves createContext as the only way to make one.
 */
package app.classloading

import kotlin.reflect.jvm.internal.impl.descriptors.B_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.e_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.h_2

/**
 * Holds the deserialization components and the class finder resolver created
 * for a runtime [ClassLoader].
 */
internal class ReflectionContext private constructor(
    val components: h_2,
    val classFinderResolver: ClassFinderResolver,
) {
    /**
     * Read from components on every access rather than stored.
     */
    val moduleDescriptor: B_2 get() = components.p()

    companion object {
        fun createContext(classLoader: ClassLoader): ReflectionContext {
            val kotlinFinder = ClassLoaderKotlinFinder(classLoader)
            // The same kotlinFinder goes both into this call and into ClassFinderResolver. The
            // second finder uses the loader of kotlin.Unit, which is the standard library's class
            // loader.
            val result = e_2.b.a(
                kotlinFinder,
                ClassLoaderKotlinFinder(Unit::class.java.classLoader),
                ClassLoaderJavaClassFinder(classLoader),
                "runtime module for $classLoader",
                RuntimeErrorReporter,
                JavaElementSourceFactory,
            )
            val resolver: DeserializedDescriptorResolver = result.b()
            return ReflectionContext(
                components = result.a().a(),
                classFinderResolver = ClassFinderResolver(resolver, kotlinFinder),
            )
        }
    }
}
