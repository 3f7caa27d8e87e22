package app.plugin

import app.definition.DefinitionRegistration
import app.ext.getCachedName
import app.qualifier.Qualifier
import kotlin.reflect.KClass

fun DefinitionRegistration.install(clazz: KClass<*>) = run {
    // Each call grows the type list and adds one key, so installing the same class again re-points
    // its key to this scope.
    scope.registry.types = scope.registry.types + clazz
    val qualifier: Qualifier? = scope.registry.qualifier
    val scopeId = scope.registry.scopeId
    // Also registers the definition under the key "type:qualifier:scope" of the added type
    definitions[
        "${clazz.getCachedName()}:${qualifier?.value ?: ""}:${scopeId}"
    ] = scope
    this
}
