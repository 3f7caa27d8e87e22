/*
 * Registers a Koin factory that builds a CustomerRepository over the shared JsonStore.
 */
package app.customer

import app.storage.JsonStore
import org.koin.dsl.module

val CustomerModule =
	module {
		factory { CustomerRepository(CustomerStorage(get<JsonStore>())) }
	}
