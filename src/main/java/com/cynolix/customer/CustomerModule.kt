package com.cynolix.customer

import customerdata.CustomerDataSource
import customerdata.CustomerRepository
import network.ApiService
import org.koin.dsl.module

val customerModule = module {
    // factory: every injection builds a new repository and data source.
    factory {
        CustomerRepository(
            customerDataSource = CustomerDataSource(
                service = get<ApiService>()
            )
        )
    }
}
