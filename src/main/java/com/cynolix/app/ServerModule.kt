/*
 * Registers ServerSettings and AppConfig as factories, so every get() builds a fresh instance.
 */
package com.cynolix.app

import org.koin.dsl.module

val serverModule =
    module {
        factory {
            ServerSettings(get())
        }

        factory {
            AppConfig(get())
        }
    }
