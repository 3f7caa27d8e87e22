/*
 * Holds the state for the group-order screens, combining the customer, group order, cart,
 * start-order and store repositories. Each result lives in a private s_2 field that is exposed
 * read-only as LiveData. The init block follows the customer stream and the stored group details
 * for the whole life of the view model. Most public methods start one Rx chain, send success to
 * one field and send failure, wrapped in SimpleApiException, to the same or another field. Several
 * flows first clear the stored group data and then sync, fetch or start a session, using andThen
 * so the later step waits for the clear.
 */
package com.cynolix.groupOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import com.cynolix.api.models.CreateGroupResponse
import com.cynolix.api.models.Customer
import com.cynolix.api.models.Group
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.app.BaseViewModel
import com.cynolix.cart.CartRepository
import com.cynolix.ordersession.OrderSession
import com.cynolix.stores.StartOrder
import com.cynolix.stores.Store
import com.cynolix.stores.StoreRepository
import com.cynolix.utils.SimpleApiException
import customer.CustomerRepository
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import logging.Logger
import result.ApiResult
import result.flatMapCompletableOnSuccess
import result.flatMapOnSuccess

/**
 * customerRepository is only used in init, so it is not kept as a property.
 */
class GroupOrderViewModel(
    customerRepository: CustomerRepository,
    private val groupOrderRepository: GroupOrderRepository,
    private val cartRepository: CartRepository,
    private val startOrder: StartOrder,
    private val storeRepository: StoreRepository
) : BaseViewModel() {

    private val customerData = s_2<Customer>()
    val customer: LiveData<Customer> = customerData

    /**
     * Three sources write here: the stored-details stream in init, getUserGroupDetails and
     * loadGroupDetailsAndStore. Whichever writes last sets what observers see.
     */
    private val groupOrderDetailsData = s_2<GroupOrderDetailsResponse?>()
    val groupOrderDetails: LiveData<GroupOrderDetailsResponse?> = groupOrderDetailsData

    private val createGroupData = s_2<CreateGroupResponse?>()
    val createdGroup: LiveData<CreateGroupResponse?> = createGroupData

    /**
     * Both outcomes of initUserGroupDetails land here: the ApiResult on success and a wrapped
     * exception on failure.
     */
    private val groupDetailsErrorData = s_2<ApiResult?>()
    val groupDetailsError: LiveData<ApiResult?> = groupDetailsErrorData

    private val createGroupErrorData = s_2<ApiResult?>()
    val createGroupError: LiveData<ApiResult?> = createGroupErrorData

    private val groupOrderCreatedData = s_2<Boolean>()
    val groupOrderCreated: LiveData<Boolean> = groupOrderCreatedData

    private val joinGroupErrorData = s_2<ApiResult?>()
    val joinGroupError: LiveData<ApiResult?> = joinGroupErrorData

    private val loadGroupErrorData = s_2<ApiResult?>()
    val loadGroupError: LiveData<ApiResult?> = loadGroupErrorData

    /**
     * Only leaveAGroup writes this field, although it is exposed under the name
     * startGroupOrderError.
     */
    private val leaveGroupErrorData = s_2<ApiResult?>()
    val startGroupOrderError: LiveData<ApiResult?> = leaveGroupErrorData



    // Store

    private val storeData = s_2<Store>()
    val store: LiveData<Store> = storeData


    init {
        customerRepository.customerObservable().subscribeBy(
            onError = { Logger.error(it, "Failed to retrieve customer") },
            onNext = { customerData.l(it) }
        ).disposeWhenCleared()

        // Group
        groupOrderRepository.getStoredGroupDetails().subscribeBy { details ->
            groupOrderDetailsData.l(details)
        }.disposeWhenCleared()
    }

    fun createGroupOrder(group: Group) {
        // The cart's group order is started with the same storeId as the group being created. It
        // runs as the second step of the chain, after createGroup.
        groupOrderRepository.createGroup(group).applySingleSchedulers().flatMapCompletableOnSuccess {
            cartRepository.startGroupOrder(group.storeId)
        }.subscribeBy(
            onSuccess = {
                Logger.info("Successfully created group")
                groupOrderCreatedData.l(true)
                createGroupErrorData.l(it)
            },
            onError = {
                Logger.error(it, "Failed to create group")
                createGroupErrorData.l(SimpleApiException(it))
            }
        ).disposeWhenCleared()
    }

    fun getUserGroupDetails() {
        // On failure the details become null rather than keeping the previous value, so observers
        // can tell that there is no loadable group.
        groupOrderRepository.loadStoredGroup().applySingleSchedulers().subscribeBy(
            onSuccess = {
                groupOrderDetailsData.l(it)
            },
            onError = { groupOrderDetailsData.l(null) }
        ).disposeWhenCleared()
    }

    fun initUserGroupDetails() {
        // andThen starts the sync only after the stored group is cleared. If clearing fails, the
        // sync never runs and the failure is posted.
        groupOrderRepository.clearGroupData().applyCompletableSchedulers().andThen(
            groupOrderRepository.syncGroupOrder()
        ).subscribeBy(
            onError = {
                groupDetailsErrorData.l(SimpleApiException(it))
            },
            onSuccess = {
                groupDetailsErrorData.l(it)
            }
        ).disposeWhenCleared()
    }

    /**
     * Returns the repository value directly, with no scheduler applied and no LiveData involved.
     */
    fun hasGroupOrder() = groupOrderRepository.hasStoredGroupOrder()


    /**
     * Matches startOrderInGroup, but on success it also calls setLoading(false) and saves the
     * joined group. Any failure to save is only logged, and the result is still handed to
     * joinGroupErrorData.
     */
    fun joinGroupAndStartOrder(groupOrderDetails: GroupOrderDetailsResponse) {
        startOrder.startGroupOrder(groupOrderDetails.storeId).applySingleSchedulers().doOnSuccess {
            Logger.info("Successfully started order in ${groupOrderDetails.groupId} group")
        }.doOnError {
            Logger.error(it, "Failed to start order in ${groupOrderDetails.groupId} group")
        }.subscribeBy(
            onError = {
                joinGroupErrorData.l(SimpleApiException(it))
            },
            onSuccess = {
                groupOrderRepository.setLoading(false)
                groupOrderRepository.saveGroupOrder(groupOrderDetails).applyCompletableSchedulers().subscribeBy(
                    onError = { Logger.warn("Failed to set group order") }
                ).disposeWhenCleared()
                joinGroupErrorData.l(it)
            }
        ).disposeWhenCleared()
    }

    /**
     * The steps run in order: clear the stored group, start the session, then sync the user
     * group. doOnSuccess refreshes the details before the result reaches observers.
     */
    fun leaveAGroup(orderSession: OrderSession, isLoggedIn: Boolean) {
        groupOrderRepository.clearGroupData().applyCompletableSchedulers().andThen(
            startOrder.startOrderSession(orderSession).applySingleSchedulers().flatMapOnSuccess {
                // isLoggedIn goes only to this sync, whereas initUserGroupDetails calls
                // syncGroupOrder with no argument.
                groupOrderRepository.syncGroupOrder(isLoggedIn)
            }.doOnSuccess { getUserGroupDetails() }
        ).subscribeBy(
            onError = { leaveGroupErrorData.l(SimpleApiException(it)) },
            onSuccess = { leaveGroupErrorData.l(it) }
        ).disposeWhenCleared()
    }

    fun loadGroupDetails(groupId: String) {
        // A malformed groupId makes UUID.fromString throw here, on the caller's thread and before
        // clearGroupData runs, so loadGroupErrorData is not reached.
        val groupOrderId = UUID.fromString(groupId)

        groupOrderRepository.clearGroupData().applyCompletableSchedulers().andThen(
            groupOrderRepository.fetchGroupDetails(groupOrderId)
        ).subscribeBy(
            onError = {
                loadGroupErrorData.l(SimpleApiException(it))
            },
            onSuccess = {
                loadGroupErrorData.l(it)
            }
        ).disposeWhenCleared()
    }

    /**
     * Unlike loadGroupDetails, this does not clear the stored group first. It writes the fetched
     * details straight to groupOrderDetailsData and then resolves the group's store.
     */
    fun loadGroupDetailsAndStore(groupId: String) {
        val groupOrderId = UUID.fromString(groupId)

        // Failures here and in fetchStore are only logged. A failed lookup leaves the details and
        // the store as they were.
        groupOrderRepository.fetchGroupDetailsWithStore(groupOrderId).applySingleSchedulers().subscribeBy(onSuccess = { groupDetails ->
            groupOrderDetailsData.l(groupDetails)
            val storeId = groupDetails.storeId
            storeRepository.getSelectedStore().applySingleSchedulers().subscribeBy(
                onError = { fetchStore(storeId) },
                onSuccess = { store ->
                    if (store.id == storeId) {
                        // The selected store is reused only when its id equals the group's
                        // storeId, which avoids a network fetch.
                        storeData.l(store)
                    } else {
                        // For example, if the group's storeId is 12 and the selected store has id
                        // 7, the store is fetched by id 12. The same fetch happens when reading
                        // the selected store fails.
                        fetchStore(storeId)
                    }
                }
            ).disposeWhenCleared()
        }, onError = { Logger.error(it, "Failed to load group details") }).disposeWhenCleared()
    }

    private fun fetchStore(storeId: Int) {
        // The fetched response is unwrapped with data() before it is stored. On failure storeData
        // keeps its previous store.
        storeRepository.fetchStore(storeId).applySingleSchedulers().subscribeBy(onSuccess = {
            storeData.l(it.data())
        }, onError = { Logger.error(it, "Failed to fetch store") }).disposeWhenCleared()
    }

    /**
     * Starts the group order for the group's store without saving the group or changing the
     * loading flag. Both outcomes go to joinGroupErrorData, the same field that
     * joinGroupAndStartOrder uses.
     */
    fun startOrderInGroup(groupOrderDetails: GroupOrderDetailsResponse) {
        startOrder.startGroupOrder(groupOrderDetails.storeId).applySingleSchedulers().doOnSuccess {
            Logger.info("Successfully started order in ${groupOrderDetails.groupId} group")
        }.doOnError {
            Logger.error(it, "Failed to start order in ${groupOrderDetails.groupId} group")
        }.subscribeBy(
            onError = {
                joinGroupErrorData.l(SimpleApiException(it))
            },
            onSuccess = {
                joinGroupErrorData.l(it)
            }
        ).disposeWhenCleared()
    }

}
