package app.classloading

import app.metadata.JvmMetadataVersion
import app.name.ClassId
import app.name.FqName
import app.reflect.JavaClass
import app.resources.ResourceLoader
import app.resources.ResourcePaths
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.builtins.g_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.n_2

/**
 * Resolves Kotlin class metadata using a [ClassLoader].
 *
 * Looks up classes by fully qualified Java name and translates them to Kotlin
 * class information when Kotlin metadata is available.
 */
internal class ClassLoaderKotlinFinder(
    private val classLoader: ClassLoader
) : n_2 {

    private val resourceStore = ResourceLoader()

    /**
     * Returns null when the class cannot be loaded or when the factory yields no Kotlin class for
     * it.
     */
    private fun findClassByName(className: String): n_2.a_2? {
        return tryLoadClass(classLoader, className)
            ?.let(ReflectedKotlinClass.Factory::create)
            ?.let { n_2.a_2.a_3(it) }
    }

    /**
     * Looks up by the Java class's fully qualified name, and returns null when that class has no
     * such name.
     */
    override fun a(javaClass: JavaClass, jvmMetadataVersion: JvmMetadataVersion): n_2.a_2? {
        return javaClass.fqName
            ?.asString()
            ?.let(::findClassByName)
    }

    override fun b(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): n_2.a_2? {
        return findClassByName(ClassIds.toJvmName(classId))
    }

    /**
     * Only packages under g_2.u are served from resources. Every other package returns null
     * without touching the resource store.
     */
    override fun c(packageFqName: FqName): InputStream? {
        if (!packageFqName.startsWith(g_2.u)) return null
        return resourceStore.openResource(ResourcePaths.packageResourcePath(packageFqName))
    }
}
