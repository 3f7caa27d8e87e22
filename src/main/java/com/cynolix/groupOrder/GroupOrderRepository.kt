/*
 * Wraps GroupOrderApi and GroupOrderStorage for group orders, and each Rx stream it returns is
 * subscribed on the injected ioScheduler. Network results pass through mapResponse, then either
 * mapToResult to give a SimpleApiResponse or a cast of the response data to a concrete model.
 * fetchTimeSlots pairs the slots with the store so pickup times use the store's time zone. The
 * storage's isGroupOwner flag is written through setLoading from the outcome of syncGroupOrder and
 * read back by hasStoredGroupOrder.
 */
package com.cynolix.groupOrder

import app.api.SimpleApiResponse
import app.api.flatMapResponse
import app.api.mapResponse
import app.api.mapToResult
import app.cart.GroupTimeSlotsData
import app.cart.PickupTimeMapper
import app.delivery.StoreRepository
import app.groupOrder.GroupOrderStorage
import com.cynolix.api.models.Group
import com.cynolix.api.models.GroupOrderDetailsResponse
import com.cynolix.api.models.GroupTimeSlotData
import com.cynolix.stores.Store
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import java.util.UUID

class GroupOrderRepository(
		private val groupOrderApi: GroupOrderApi,
		private val groupOrderDataStorage: GroupOrderStorage,
		private val ioScheduler: Scheduler,
		private val storeRepository: StoreRepository,
		private val pickupTimeMapper: PickupTimeMapper) {

	/**
	 * Returns the generic result wrapper; callers that need the typed model use
	 * fetchGroupDetailsWithStore instead.
	 */
	fun fetchGroupDetails(groupId: UUID): Single<SimpleApiResponse> =
			groupOrderApi.getGroupDetails(groupId)
					.mapResponse()
					.mapToResult()
					.subscribeOn(ioScheduler)

	/**
	 * zipWith emits only after both the slots and the store arrive, and an error or failed cast on
	 * either side errors the whole Single.
	 */
	fun fetchTimeSlots(offset: Int, storeId: Int, menuType: String): Single<GroupTimeSlotsData> =
			groupOrderApi.getTimeSlots(offset, storeId, menuType)
					.mapResponse()
					.zipWith(storeRepository.fetchStore(storeId)) { timeSlotsResponse, storeResponse ->
						val timeSlots = timeSlotsResponse.data as GroupTimeSlotData
						val store = storeResponse.data as Store

						pickupTimeMapper.buildGroupTimes(timeSlots, store.hours.storeTimeZone)
					}
					.subscribeOn(ioScheduler)

	fun getStoredGroupDetails(): Observable<GroupOrderDetailsResponse> =
			groupOrderDataStorage.groupOrderMaybe
					.map { it }
					.subscribeOn(ioScheduler)

	fun saveGroupOrder(groupOrderDetailsResponse: GroupOrderDetailsResponse) =
			groupOrderDataStorage.saveGroupOrder(groupOrderDetailsResponse).subscribeOn(ioScheduler)

	/**
	 * Reads the flag that setLoading writes.
	 */
	fun hasStoredGroupOrder() = groupOrderDataStorage.isGroupOwner

	fun createGroup(group: Group): Single<SimpleApiResponse> =
			groupOrderApi.createGroup(group)
					.mapResponse()
					.mapToResult()
					.subscribeOn(ioScheduler)

	fun setLoading(isLoading: Boolean) {
		// Set to true after a successful sync and false after a failed one.
		groupOrderDataStorage.isGroupOwner = isLoading
	}

	fun clearGroupData() = groupOrderDataStorage
			.clearGroupOrder()
			.subscribeOn(ioScheduler)

	/**
	 * A response whose data is not a GroupOrderDetailsResponse fails the cast and errors the
	 * Single.
	 */
	fun fetchGroupDetailsWithStore(groupId: UUID): Single<GroupOrderDetailsResponse> =
			groupOrderApi.getGroupDetails(groupId)
					.mapResponse()
					.map { it.data as GroupOrderDetailsResponse }
					.subscribeOn(ioScheduler)

	fun loadStoredGroup(): Single<GroupOrderDetailsResponse> =
			groupOrderDataStorage.groupOrderSingle
					.subscribeOn(ioScheduler)

	// Fetches the synced group details and stores them locally, or returns an unsuccessful result without fetching
	fun syncGroupOrder(shouldFetchGroup: Boolean = true): Single<SimpleApiResponse> =
			(if(shouldFetchGroup) {
				// The details are saved to storage before mapToResult, so a successful result
				// means the local copy was updated.
				groupOrderApi.getGroupDetails()
						.mapResponse()
						.flatMapResponse { groupOrderDataStorage.saveGroupOrder(it.data as GroupOrderDetailsResponse) }
						.mapToResult()
						.doOnSuccess { setLoading(true) }
						.doOnError { setLoading(false) }
			}else{
				// Returns an unsuccessful response without any network or storage access, leaving
				// the stored flag unchanged.
				Single.just(SimpleApiResponse(false))
						.doOnError { setLoading(false) }
			})
					.subscribeOn(ioScheduler)

}
