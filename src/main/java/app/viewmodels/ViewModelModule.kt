/*
 * Builds a single Koin module that declares the three view models. Each is created by a Scope
 * helper that resolves its constructor arguments with get(), and none of the helpers reads its
 * ParametersHolder. getModule returns the same module instance on every call.
 */
package app.viewmodels

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ViewModelModule {

    private val viewModelModule = module {
        declareDefinitions()
    }

    fun getModule() = viewModelModule

    private fun Module.declareDefinitions() {
        viewModel { createCartViewModel(it) }
        viewModel { createSessionViewModel(it) }
        viewModel { createAuthViewModel(it) }
    }

    private fun Scope.createCartViewModel(it: ParametersHolder) =
        CartViewModel(get())

    /**
     * Each get() is resolved by the type of its constructor position: UserRepository,
     * SignOutUseCase, then AccountRefresher.
     */
    private fun Scope.createSessionViewModel(it: ParametersHolder) =
        SessionViewModel(get(), get(), get())

    private fun Scope.createAuthViewModel(it: ParametersHolder) =
        AuthViewModel(get())
}
