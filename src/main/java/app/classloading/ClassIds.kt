/*
 * Builds JVM class names from class ids by joining nested names with '$' and prefixing the package
 * unless it is root, so Outer.Inner in package a.b becomes a.b.Outer$Inner.
 */
package app.classloading

import app.name.ClassId

/** Converts class ids to JVM class names. */
internal object ClassIds {

    fun toJvmName(classId: ClassId): String = classId.buildJvmName()

    private fun ClassId.buildJvmName(): String {
        val name = relativeClassName.asString().replace('.', '$')
        return if (packageFqName.isRoot()) {
            name
        } else {
            "${packageFqName}.${name}"
        }
    }
}
