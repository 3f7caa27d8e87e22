/*
 * Registers ServerPrefixStorage and ServerUrlProvider as Koin factories, so every lookup builds a
 * new instance. Those instances share the prefix only through SharedPreferences, and a Context
 * must already be registered.
 */
package app.base

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object StorageModule {
    val module: Module = module {
        factory { createServerPrefixStorage() }

        factory { createServerUrlProvider() }
    }

    private fun Scope.createServerPrefixStorage(): ServerPrefixStorage =
        ServerPrefixStorage(this.get<Context>())

    private fun Scope.createServerUrlProvider(): ServerUrlProvider =
        ServerUrlProvider(this.get<ServerPrefixStorage>())
}
