/*
 * Declares the Koin module that wires the order session storage, repository and view model;
 * storage and repository are factories, so each get() builds a new instance.
 */
package com.cynolix.ordersession

import app.ordering.OrderSessionViewModel
import app.ordersession.OrderSessionRepository
import app.ordersession.OrderSessionStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val orderSessionModule = module {
    factory { OrderSessionStorage(get()) }
    factory { OrderSessionRepository(get()) }

    viewModel {
        OrderSessionViewModel(
            orderSessionRepository = get(),
            editProductViewModel = get(),
            editProductGroupViewModel = get()
        )
    }
}

/**
 * Exposes the private module so callers can load it into Koin.
 */
fun getOrderSessionModule(): Module = orderSessionModule
