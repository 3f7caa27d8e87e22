package app.reflect

/**
 * Determines whether this member is a method of an interface whose signature matches one declared by
 * [Object]: `toString()`, `hashCode()` or `equals(Object)`.
 */
fun JavaMember.isObjectOverride(): Boolean {
    // Only methods declared on interfaces qualify; class members and non-method members always
    // yield false.
    if (!containingClass.isInterface || this !is JavaMethod) return false

    return isObjectMethodSignature()
}

private fun JavaMethod.isObjectMethodSignature(): Boolean =
        when (name.asString()) {
            "toString",
            "hashCode" -> valueParameters.isEmpty()
            "equals" -> hasObjectParameter()
            else -> false
        }

private fun JavaMethod.hasObjectParameter(): Boolean {
    // No first parameter, or a type that is not a JavaClassifierType, yields false.
    val parameterType = valueParameters.firstOrNull()?.type as? JavaClassifierType ?: return false

    val classifier = parameterType.classifier
    // Matched by fully qualified name, so only java.lang.Object counts; a null fqName yields
    // false.
    return classifier is JavaClass && classifier.fqName?.asString() == "java.lang.Object"
}
