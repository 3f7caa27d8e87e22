/*
 * Exposes the stored customer and user as LiveData and saves customer edits. Construction
 * subscribes to both repository streams, pushes each emission into a private MutableLiveData, and
 * marks contact info as shown. setCustomer records an analytics event and then saves. Every
 * subscription is passed to addDisposable, and the companion's extension helpers reach the private
 * holders.
 */
package app.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.UserRepository
import app.analytics.AnalyticsManager
import app.analytics.ContactInfoProvided
import app.base.BaseViewModel
import app.customer.CustomerRepository
import com.cynolix.api.models.Customer
import com.cynolix.authentication.User
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CustomerViewModel(
  private val customerRepository: CustomerRepository,
  userRepository: UserRepository,
  contactInfoFlag: ContactInfoStore,
  private val analytics: AnalyticsManager
) : BaseViewModel() {

  /**
   * Written with postValue, so emissions from any thread are delivered on the main thread; if
   * several posts arrive quickly, observers may see only the latest.
   */
  private val customerMutable = MutableLiveData<Customer>()
  val customerData: LiveData<Customer> = customerMutable

  private val userMutable = MutableLiveData<User>()
  val userData: LiveData<User> = userMutable

  init {
    // An error ends this stream, so once it is logged no further customer updates arrive.
    addDisposable(
      customerRepository.observeCustomer().subscribeBy(
        onNext = { postCustomer(it) },
        onError = ::logCustomerError
      )
    )

    addDisposable(
      userRepository.getStoredUser().subscribeBy(
        onNext = { postUser(it) },
        onError = ::logUserError
      )
    )

    // Runs on every construction, whether or not either subscription has emitted yet.
    contactInfoFlag.setContactInfoShown(true)
  }

  fun setCustomer(customer: Customer) {
    // Tracked before the save starts, so the event is recorded even when saveCustomer fails.
    analytics.trackEvent(ContactInfoProvided())
    addDisposable(
      customerRepository.saveCustomer(customer).subscribeBy(
        onComplete = { logSetCustomerSuccess(customer) },
        onError = ::logSetCustomerError
      )
    )
  }

  companion object {
    private fun CustomerViewModel.postCustomer(customer: Customer) {
      customerMutable.postValue(customer)
    }

    private fun logCustomerError(throwable: Throwable) {
      Timber.d(throwable, "Failed to retrieve customer")
    }

    private fun CustomerViewModel.postUser(user: User) {
      userMutable.postValue(user)
    }

    private fun logUserError(throwable: Throwable) {
      Timber.d(throwable, "Failed to retrieve user")
    }

    private fun logSetCustomerError(throwable: Throwable) = Timber.e(throwable, "Failed to set customer")

    private fun logSetCustomerSuccess(customer: Customer) = Timber.i("Successfully set customer $customer")
  }
}
