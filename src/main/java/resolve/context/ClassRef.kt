/*
 * Wraps a d_2 descriptor. Its type, equality and hash all come from that descriptor.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.H_2

open class ClassRef(
    final override val classDescriptor: d_2,
    outerRef: ClassRef?
) : InformationalEvent, DeliveryAvailableEvent {
    /**
     * With no outer reference given, the instance uses itself.
     */
    private val outerRef: ClassRef = outerRef ?: this
    private val originalDescriptor: d_2 = classDescriptor
    override fun getType(): H_2 = classDescriptor.u()
    /**
     * Outer references are ignored, so two refs with equal descriptors count as equal.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassRef)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()
    override fun toString(): String = "Class{${getType()}}"
}
