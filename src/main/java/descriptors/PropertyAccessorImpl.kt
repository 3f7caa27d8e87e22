package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.M_2
import kotlin.reflect.jvm.internal.impl.descriptors.Q
import kotlin.reflect.jvm.internal.impl.descriptors.d_2

// Property descriptor built from a getter method and an optional setter method, named after the
// property it overrides.
class PropertyAccessorImpl(
    ownerDescriptor: d_2,
    private val getterMethod: Q,
    private val setterMethod: Q?,
    private val overriddenProperty: M_2
) : PropertyDescriptorBase(
    ownerDescriptor,
    kotlin.reflect.jvm.internal.impl.descriptors.annotations.e_2.m.b(),
    getterMethod.s(),
    getterMethod.h(),
    setterMethod != null, // true when a setter exists
    overriddenProperty.name,
    getterMethod.m(),
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
