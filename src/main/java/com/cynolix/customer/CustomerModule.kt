package com.cynolix.customer

import app.customer.CustomerRepository
import app.customer.CustomerStorage
import org.koin.dsl.module

val customerModule = module {
    // factory: every injection builds a new repository and storage.
    factory {
        CustomerRepository(
            customerDataStorage = CustomerStorage(
                storageRepository = get()
            )
        )
    }
}
