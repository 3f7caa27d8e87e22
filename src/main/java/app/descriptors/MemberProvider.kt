/*
 * Declares lookups for a class descriptor's constructors, its functions by name, its nested
 * classes and its supertypes.
 */
package app.descriptors

import app.symbols.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Q

interface MemberProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<Q?>

    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<Q?>

    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassDescriptor?>

    /**
     * The star-projected return type lets callers read elements only as Any?.
     */
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<*>

    /**
     * A no-op implementation of [MemberProvider] that returns empty collections for all methods.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<Q?> {
            return emptyList()
        }

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<Q?> {
            return emptyList()
        }

        override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassDescriptor?> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<*> {
            // An explicit type argument is needed because Collection<*> gives emptyList nothing to
            // infer.
            return emptyList<Any>()
        }
    }
}
