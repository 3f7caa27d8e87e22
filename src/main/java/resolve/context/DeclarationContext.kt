/*
 * Builds a ResolveContext from a receiver type and an optional outer context, keeps a public a_2
 * descriptor, and exposes the containing context reference.
 */
package resolve.context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.B_2
import reference.ContainingContextRef

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: B_2,
    override val containingContext: ContainingContextRef?,
    outerContext: InformationalEvent?
) : ResolveContext(receiverType, outerContext), ContextLink {
    override fun toString() = "Cxt { $declarationDescriptor }"
}
