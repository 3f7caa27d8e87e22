/*
 * Builds a ResolveContext from a receiver type and an optional outer context, keeps a d_2
 * descriptor for its text form, and exposes the containing context reference.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.B_2
import reference.ContainingContextRef

class ClassContext(
    private val classDescriptor: d_2,
    receiverType: B_2,
    override val containingContext: ContainingContextRef?,
    outerContext: InformationalEvent?
) : ResolveContext(receiverType, outerContext), ContextLink {
    override fun toString() = "${getType()}: Ctx { $classDescriptor }"
}
