package app.descriptors

import app.symbols.ClassId
import kotlin.reflect.jvm.internal.impl.types.H_2

interface TypeMapper {
    /**
     * Lets a caller replace the type computed for a class id.
     */
    fun mapType(classId: ClassId, computedType: H_2): H_2

    /**
     * A no-op implementation of [TypeMapper] that returns the computed type unchanged.
     */
    object IdentityTypeMapper : TypeMapper {
        override fun mapType(classId: ClassId, computedType: H_2): H_2 {
            return computedType
        }
    }
}
