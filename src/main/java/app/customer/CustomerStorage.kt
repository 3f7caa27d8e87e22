package app.customer

import app.storage.JsonStore
import com.cynolix.api.models.Customer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads and writes the Customer object in local storage.
 *
 * @param storageRepository The store that holds the customer under its storage key.
 */
class CustomerStorage(private val storageRepository: JsonStore) {
    fun fetchCustomer(): Single<Customer> = storageRepository.getSingle(CUSTOMER_STORAGE_KEY, Customer::class.java)
    fun observeCustomer(): Observable<Customer> = storageRepository.observeValue(CUSTOMER_STORAGE_KEY, Customer::class.java)
    fun saveCustomer(customer: Customer): Completable = storageRepository.setValue(CUSTOMER_STORAGE_KEY, customer, Customer::class.java)

    companion object {
        // Fetch, observe and save all use this key. Changing it leaves any previously saved
        // customer unreachable.
        private const val CUSTOMER_STORAGE_KEY = "CUSTOMER"
    }
}
