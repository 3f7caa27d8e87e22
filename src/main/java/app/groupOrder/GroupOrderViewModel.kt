/*
 * Drives group-order screens by chaining repository and order-starting calls and publishing each
 * outcome to a LiveData. The init block keeps two streams open: customer updates and stored group
 * details. The stored-details stream writes the same groupOrderDetails LiveData that
 * reloadGroupOrder and fetchGroupOrder also set. Several flows first clear stored group data and
 * only then run the next request, because andThen subscribes to the following step only after the
 * clear completes. Every subscription is registered through addDisposable, and most results are
 * moved to the main thread before LiveData values are set.
 */
package app.groupOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiResponse
import app.api.DataApiResponse
import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.flatMapResult
import app.api.toErrorState
import app.base.BaseViewModel
import app.customer.CustomerRepository
import app.delivery.OrderStarter
import app.delivery.StoreRepository
import timber.log.Timber
import com.cynolix.api.models.Customer
import com.cynolix.api.models.Group
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.cart.CartRepository
import com.cynolix.groupOrder.GroupOrderRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.stores.Store
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

/**
 * Each outcome is published through its own LiveData; request errors are wrapped in
 * error-state responses (toErrorState) so observers of a result stream always receive an ApiResponse.
 */
class GroupOrderViewModel(
    customerRepository: CustomerRepository,
    private val groupOrderRepository: GroupOrderRepository,
    private val cartRepository: CartRepository,
    private val startOrder: OrderStarter,
    private val storeRepository: StoreRepository
) : BaseViewModel() {

    private val customerData = MutableLiveData<Customer>()
    val customer: LiveData<Customer> = customerData

    /**
     * Nullable because a failed reload publishes null here to clear previously shown details.
     */
    private val groupOrderDetailsData = MutableLiveData<GroupOrderDetailsResponse?>()
    val groupOrderDetails: LiveData<GroupOrderDetailsResponse?> = groupOrderDetailsData

    private val groupOrderInfoData = MutableLiveData<GroupOrderDetailsResponse>()
    val groupOrderInfo: LiveData<GroupOrderDetailsResponse> = groupOrderInfoData

    /**
     * Receives the outcome of startGroupOrder, whether a response or a wrapped error.
     */
    private val orderStartResultData = MutableLiveData<ApiResponse>()
    val orderStartResult: LiveData<ApiResponse> = orderStartResultData

    private val groupCreateResultData = MutableLiveData<ApiResponse>()
    val groupCreateResult: LiveData<ApiResponse> = groupCreateResultData

    private val groupCreatedData = MutableLiveData<Boolean>()
    val groupCreated: LiveData<Boolean> = groupCreatedData

    /**
     * Carries success responses from loadGroupOrderDetails and updateGroupOrder as well as their
     * failures, so observers must inspect the ApiResponse rather than treat every value as an
     * error.
     */
    private val orderErrorData = MutableLiveData<ApiResponse>()
    val orderError: LiveData<ApiResponse> = orderErrorData

    /**
     * Receives both the response and the wrapped failure of joinGroupOrder.
     */
    private val joinErrorData = MutableLiveData<ApiResponse>()
    val joinError: LiveData<ApiResponse> = joinErrorData

    /**
     * Receives the outcome of startOrderSession, success or failure.
     */
    private val cancelResultData = MutableLiveData<ApiResponse>()
    val cancelResult: LiveData<ApiResponse> = cancelResultData

    private val selectedStoreData = MutableLiveData<Store>()
    val selectedStore: LiveData<Store> = selectedStoreData

    init {
        addDisposable(customerRepository.observeCustomer().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = this::handleCustomerLoaded,
            onError = this::handleCustomerError
        ))

        // Each emission of the stored group replaces groupOrderDetails, so this stream and the
        // one-shot loads below overwrite each other in the order they arrive.
        addDisposable(groupOrderRepository.getStoredGroupDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = this::handleGroupDetailsUpdate
            ))
    }

    private fun handleGroupDetailsUpdate(it: GroupOrderDetailsResponse) {
        groupOrderDetailsData.value = it
    }

    private fun handleCustomerError(it: Throwable) {
        Timber.e(it, "Failed to retrieve customer")
    }

    private fun handleCustomerLoaded(it: Customer) {
        customerData.value = it
    }

    fun startGroupOrder() {
        // If clearing fails, syncGroupOrder is never subscribed and the error reaches
        // orderStartResult through handleCancelError; a sync response is published as is.
        val single = groupOrderRepository.clearGroupData().observeOn(AndroidSchedulers.mainThread()).withLoadingCompletable()
            .andThen(groupOrderRepository.syncGroupOrder())
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            single.subscribeBy(
                onError = this::handleCancelError,
                onSuccess = this::handleCancelResult
            )
        )
    }

    private fun handleCancelError(it: Throwable) {
        orderStartResultData.value = it.toErrorState(false)
    }

    private fun handleCancelResult(it: SimpleApiResponse) {
        orderStartResultData.value = it
    }

    /**
     * Starts a pickup order at the group's store in a group cart; only on success is this device
     * recorded as a non-host member and the details saved.
     */
    fun loadGroupOrderDetails(groupOrderDetails: GroupOrderDetailsResponse) {
        // The group cart call is chained after startPickupOrder through flatMapResponse. An error
        // anywhere in the chain is logged and sent to orderError via handleJoinError, so the
        // details are not saved.
        addDisposable(
            startOrder.startPickupOrder(groupOrderDetails.storeId)
                .flatMapResponse { cartRepository.startGroupOrder(groupOrderDetails.storeId) }
                .observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .doOnSuccess {
                    Timber.i("Successfully started order in ${groupOrderDetails.groupId} group")
                }.doOnError {
                    Timber.e(it, "Failed to start order in ${groupOrderDetails.groupId} group")
                }
                .subscribeBy(
                    onError = this::handleJoinError,
                    onSuccess = {
                        handleCreateGroupAndStart(groupOrderDetails, it)
                    }
                )
        )
    }

    private fun handleJoinError(it: Throwable) {
        orderErrorData.value = it.toErrorState(false)
    }

    private fun handleCreateGroupAndStart(
        groupOrderDetails: GroupOrderDetailsResponse,
        response: SimpleApiResponse
    ) {
        // The save below is not awaited. The response is published to orderError right away,
        // before saveGroupOrder completes, and a failed save is only logged.
        groupOrderRepository.setLoading(false)
        addDisposable(groupOrderRepository.saveGroupOrder(groupOrderDetails).observeOn(AndroidSchedulers.mainThread()).withLoadingCompletable()
            .subscribeBy(
                onError = this::handleSetGroupOrderError
            ))
        orderErrorData.value = response
    }

    private fun handleSetGroupOrderError(it: Throwable) {
        Timber.w("Failed to set group order")
    }

    fun startOrderSession(orderSession: OrderSession, isPickup: Boolean) {
        val completable = groupOrderRepository.clearGroupData().observeOn(AndroidSchedulers.mainThread()).withLoadingCompletable()

        // The single is only built here; nothing in it runs until andThen subscribes to it once
        // clearGroupData completes.
        val single =
            startOrder.startOrder(orderSession).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .flatMapResult { groupOrderRepository.syncGroupOrder(isPickup) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // reloadGroupOrder starts before handleOrderResult publishes the response to
                    // cancelResult, so the stored group reload is already in flight when observers
                    // see the result.
                    handleOrderStartResult(it)
                }

        addDisposable(completable.andThen(single).subscribeBy(
            onError = this::handleOrderStartError,
            onSuccess = this::handleOrderResult
        ))
    }

    private fun handleOrderStartError(it: Throwable) {
        cancelResultData.value = it.toErrorState(false)
    }

    private fun handleOrderStartResult(it: SimpleApiResponse) {
        reloadGroupOrder()
    }

    private fun handleOrderResult(it: SimpleApiResponse) {
        cancelResultData.value = it
    }

    fun joinGroupOrder(groupId: String) {
        // UUID.fromString throws IllegalArgumentException for a malformed id, synchronously and
        // before any stored data is cleared.
        val uuid = UUID.fromString(groupId)

        val completable = groupOrderRepository.clearGroupData().observeOn(AndroidSchedulers.mainThread()).withLoadingCompletable()
        addDisposable(
            completable.andThen(groupOrderRepository.fetchGroupDetails(uuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = this::handleCreateError,
                    onSuccess = this::handleJoinGroupResult
                )
        )
    }

    private fun handleCreateError(it: Throwable) {
        joinErrorData.value = it.toErrorState(false)
    }

    private fun handleJoinGroupResult(it: SimpleApiResponse) {
        joinErrorData.value = it
    }

    fun fetchGroupOrder(groupId: String) {
        // As in joinGroupOrder, a malformed id throws here before any request is made.
        val uuid = UUID.fromString(groupId)

        addDisposable(
            groupOrderRepository.fetchGroupDetailsWithStore(uuid).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onSuccess = this::handleGroupOrderFetched
                )
        )
    }

    private fun handleGroupOrderFetched(groupDetails: GroupOrderDetailsResponse) {
        // Details are published first, so observers get the group before the store lookup below
        // finishes.
        groupOrderDetailsData.value = groupDetails
        val storeId = groupDetails.storeId

        // Reuse the selected store when it matches the group's store, otherwise load it
        addDisposable(
            storeRepository.selectedStore.observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = {
                        loadStoreById(storeId)
                    },
                    onSuccess = { selectedStore ->
                        if (selectedStore.id == storeId) {
                            // For example, a selected store with id 12 and a group storeId of 12
                            // is reused without a request. With storeId 15 the store is fetched by
                            // id instead, as it also is when reading the selected store fails.
                            selectedStoreData.value = selectedStore
                        } else {
                            loadStoreById(storeId)
                        }
                    }
                )
        )
    }

    fun updateGroupOrder(groupOrderDetails: GroupOrderDetailsResponse) {
        // Unlike loadGroupOrderDetails, this only starts the pickup order: no group cart is
        // started and no details are saved. Both outcomes go to orderError.
        addDisposable(
            startOrder.startPickupOrder(groupOrderDetails.storeId).withLoadingSingle()
                .doOnSuccess {
                    Timber.i("Successfully started order in ${groupOrderDetails.groupId} group")
                }
                .doOnError {
                    Timber.e(it, "Failed to start order in ${groupOrderDetails.groupId} group")
                }.subscribeBy(
                    onError = this::handleJoinResult,
                    onSuccess = this::handleCancelSuccess
                )
        )
    }

    private fun handleJoinResult(it: Throwable) {
        orderErrorData.value = it.toErrorState(false)
    }

    private fun handleCancelSuccess(it: SimpleApiResponse) {
        orderErrorData.value = it
    }

    /**
     * Synchronous check against the repository's stored group; no request is made.
     */
    fun isGroupOrderActive(): Boolean = groupOrderRepository.hasStoredGroupOrder()

    fun reloadGroupOrder() {
        addDisposable(
            groupOrderRepository.loadStoredGroup().observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onError = this::handleGroupDetailsError,
                    onSuccess = this::handleGroupDetailsLoaded
                )
        )
    }

    private fun handleGroupDetailsError(it: Throwable) {
        groupOrderDetailsData.value = null
    }

    private fun handleGroupDetailsLoaded(it: GroupOrderDetailsResponse) {
        groupOrderDetailsData.value = it
    }

    fun createGroupOrder(group: Group) {
        // createCartForGroup ignores the createGroup response and starts the cart for the group's
        // storeId, chained after createGroup. A failure in either step is logged and goes to
        // groupCreateResult.
        addDisposable(groupOrderRepository.createGroup(group).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
            .flatMapResponse { createCartForGroup(group, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = this::handleCreateGroupError,
                onSuccess = this::handleGroupCreated
            ))
    }

    private fun handleGroupCreated(it: SimpleApiResponse) {
        Timber.i("Successfully created group")
        // groupCreated is set before groupCreateResult, so an observer of the flag sees it before
        // the response arrives.
        groupCreatedData.value = true
        groupCreateResultData.value = it
    }

    private fun createCartForGroup(
        group: Group,
        it: SimpleApiResponse
    ): Completable = cartRepository.startGroupOrder(group.storeId)

    private fun handleCreateGroupError(it: Throwable) {
        Timber.e(it, "Failed to create group")
        groupCreateResultData.value = it.toErrorState(false)
    }

    private fun loadStoreById(storeId: Int) {
        addDisposable(
            storeRepository.fetchStore(storeId).observeOn(AndroidSchedulers.mainThread()).withLoadingSingle()
                .subscribeBy(
                    onSuccess = this::onStoreLoaded
                )
        )
    }

    private fun onStoreLoaded(it: DataApiResponse<Store>) {
        // Writes the same selectedStore LiveData that the reuse path in handleGroupOrderFetched
        // sets.
        selectedStoreData.value = it.data
    }
}
