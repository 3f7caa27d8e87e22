/*
 * Registers the location provider and repository with Koin; factory builds a new instance on every
 * injection.
 */
package location

import org.koin.core.scope.Scope
import org.koin.dsl.module

val locationModule = module {
    factory { createLocationProvider() }
    factory { createLocationRepository() }
}

private fun Scope.createLocationProvider() =
    LocationProvider(context = get())

private fun Scope.createLocationRepository() =
    LocationRepository()
