/*
 * Creates a ModuleDefinition with the given createdAtStart flag, runs the declaration block on it
 * as receiver, and returns it.
 */
package app.plugin

import app.module.ModuleDefinition

fun createModule(createdAtStart: Boolean = false, moduleDeclaration: ModuleDefinition.() -> Unit): ModuleDefinition {
    val moduleBuilder = ModuleDefinition(createdAtStart)
    moduleDeclaration.invoke(moduleBuilder)
    return moduleBuilder
}
