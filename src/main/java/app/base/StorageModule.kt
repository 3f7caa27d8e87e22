package app.base

import android.content.Context
import definition.BeanDefinition
import definition.DefinitionRegistration
import dsl.createModule
import instance.FactoryDefinition
import modules.ModuleDefinition
import org.koin.core.definition.Kind
import parameters.ParametersHolder
import registry.CoreContext
import scope.Scope

/**
 * Both definitions are Factory kind. Every lookup builds a new instance, and nothing is created at
 * startup.
 */
object StorageModule {
    val module = createModule { defineModule(this) }

    private fun defineModule(module: ModuleDefinition) {
        val kind = Kind.Factory

        val serverPrefixStorageFactory = FactoryDefinition(
            BeanDefinition(
                CoreContext.rootScopeQualifier,
                ServerPrefixStorage::class,
                null,
                { params: ParametersHolder -> createServerPrefixStorage(params) },
                kind,
                emptyList()
            )
        )
        module.register(serverPrefixStorageFactory)
        DefinitionRegistration(module, serverPrefixStorageFactory)

        val serverUrlProviderFactory = FactoryDefinition(
            BeanDefinition(
                CoreContext.rootScopeQualifier,
                ServerUrlProvider::class,
                null,
                { params: ParametersHolder -> createServerUrlProvider(params) },
                kind,
                emptyList()
            )
        )
        module.register(serverUrlProviderFactory)
        DefinitionRegistration(module, serverUrlProviderFactory)
    }

    /**
     * Each instance opens the same SharedPreferences file, so all instances see the same stored
     * prefix.
     */
    private fun Scope.createServerPrefixStorage(params: ParametersHolder): ServerPrefixStorage =
        ServerPrefixStorage(this.get(Context::class, null, null))

    /**
     * Each provider gets its own ServerPrefixStorage, backed by the same preferences file.
     */
    private fun Scope.createServerUrlProvider(params: ParametersHolder): ServerUrlProvider =
        ServerUrlProvider(this.get(ServerPrefixStorage::class, null, null))
}
