package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Q

interface VisibilityFilter {
    /**
     * Called per function. Neither implementation here reads classDescriptor.
     */
    fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: Q): Boolean

    /**
     * A [VisibilityFilter] that rejects functions carrying the annotation given by
     * [HiddenMarker.annotationName].
     */
    object ExcludeHidden : VisibilityFilter {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: Q): Boolean {
            return !functionDescriptor.j().l(HiddenMarker.annotationName())
        }
    }

    /**
     * A no-op implementation of [VisibilityFilter] that always returns `true` for all members.
     */
    object AlwaysVisible : VisibilityFilter {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: Q): Boolean {
            return true
        }
    }
}
