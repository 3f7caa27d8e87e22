/*
 * Registers Koin factories, so each injection builds a new instance.
 */
package com.cynolix.location

import org.koin.dsl.module

val locationModule = module {
    factory { LocationProvider(get()) }
    factory { LocationSettings() }
}
