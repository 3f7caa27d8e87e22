/*
 * Returns the Koin root scope, from the component's own Koin if it implements KoinComponent, else
 * from the global context.
 */
package app.torrinex

import android.content.ComponentCallbacks
import component.KoinComponent
import global.GlobalKoinContext
import scope.Scope

internal fun ComponentCallbacks.getKoinScope(): Scope = when (this) {
    is KoinComponent -> getKoin().scopeRegistry.rootScope
    else -> GlobalKoinContext.get().scopeRegistry.rootScope
}
