/*
 * Registers with Koin a factory that builds OrderSessionViewModel from three dependencies taken
 * from the container.
 */
package app.ordering

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object OrderSessionModule {

    private val module: Module = module { defineModule() }

    /**
     * Each call returns the same Module, built once.
     */
    fun getModule() = module

    private fun Module.defineModule() {
        viewModel {
            OrderSessionViewModel(
                orderSessionRepository = get(),
                editProductViewModel = get(),
                editProductGroupViewModel = get()
            )
        }
    }
}
