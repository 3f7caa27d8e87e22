/*
 * Wraps CustomerStorage in Rx streams that all subscribe on the IO scheduler. Failed reads fall
 * back to an empty customer, and fetchAndSaveCustomer writes whatever was read back to storage.
 */
package app.customer

import com.cynolix.api.models.Customer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CustomerRepository(
    private val customerDataStorage: CustomerStorage,
    private val ioScheduler: Scheduler = Schedulers.io()
) {
	/**
	 * Placeholder shared by saveEmptyCustomer and the fetch fallback, so both use the same value.
	 */
	private val emptyCustomer = Customer("", "")

    fun saveEmptyCustomer(): Completable {
        return customerDataStorage.saveCustomer(emptyCustomer)
			.subscribeOn(ioScheduler)
    }

    fun fetchCustomer(): Single<Customer> {
        // Any storage error becomes emptyCustomer, so this Single never fails because of a storage
        // read.
        return customerDataStorage.fetchCustomer()
            .onErrorReturnItem(emptyCustomer)
            .subscribeOn(ioScheduler)
    }

    fun fetchAndSaveCustomer(): Completable {
        return fetchCustomer()
            .flatMapCompletable { saveCustomer(it) }
			.subscribeOn(ioScheduler)
    }

    fun observeCustomer(): Observable<Customer> {
        return customerDataStorage.observeCustomer()
            .subscribeOn(ioScheduler)
    }

    fun saveCustomer(customer: Customer): Completable {
        return customerDataStorage.saveCustomer(customer)
			.subscribeOn(ioScheduler)
    }
}
