/*
 * Fetches past orders and single order details over the API and saves them to local storage. It
 * exposes stored data joined with the subdivisions from address reference data through the mapper.
 * The load methods return only ApiSuccess. Their data reaches callers by being written to storage
 * and then read back by loadOrderDetailsWithReferences or observePastOrders. All work is
 * subscribed on ioScheduler.
 */
package com.cynolix.pastorders

import api.ApiSuccess
import api.flatMapResponseCompletable
import api.toApiSuccess
import api.toResponse
import com.cynolix.api.models.AddressReferenceData
import com.cynolix.api.models.OrderDetail
import com.cynolix.api.models.OrderHistory
import com.cynolix.reference.ReferenceDataRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class PastOrdersRepository(
  private val pastOrdersApi: PastOrdersApi,
  private val pastOrdersMapper: PastOrdersMapper,
  private val pastOrdersDataStorage: PastOrdersDataStorage,
  private val referenceDataRepository: ReferenceDataRepository,
  private val ioScheduler: Scheduler = Schedulers.io()
) {

  /**
   * Clears by overwriting the stored history with one whose orders list is empty, rather than
   * removing it.
   */
  fun clearPastOrders(): Completable {
    return pastOrdersDataStorage.saveOrderHistory(OrderHistory(orders = emptyList()))
      .subscribeOn(ioScheduler)
  }

  private fun createOrderDetailsCombiner(): BiFunction<OrderDetail, AddressReferenceData, PastOrderDetails> {
    return BiFunction { orderDetails, referenceData ->
      combineOrderDetails(orderDetails, referenceData)
    }
  }

  private fun combineOrderDetails(
    orderDetails: OrderDetail,
    addressReferenceData: AddressReferenceData
  ): PastOrderDetails {
    return pastOrdersMapper.mapOrderDetails(orderDetails, addressReferenceData.subdivisions)
  }

  private fun createOrderHistoryCombiner(): BiFunction<OrderHistory, AddressReferenceData, List<PastOrder>> {
    return BiFunction { orderHistory, referenceData ->
      combineOrderHistory(orderHistory, referenceData)
    }
  }

  private fun combineOrderHistory(
    orderHistory: OrderHistory,
    addressReferenceData: AddressReferenceData
  ): List<PastOrder> {
    return pastOrdersMapper.mapOrderHistory(
      orderHistory.orders,
      addressReferenceData.subdivisions
    )
  }

  /**
   * zip waits for one value from each source and fails if either one fails. The stored detail is
   * mapped with the stored reference subdivisions, so loadPastOrderDetails must have saved a
   * detail first.
   */
  fun loadOrderDetailsWithReferences(): Single<PastOrderDetails> {
    return Single.zip(
      pastOrdersDataStorage.observeOrderDetails(),
      referenceDataRepository.getStoredAddressReferenceData(),
      createOrderDetailsCombiner()
    )
      .subscribeOn(ioScheduler)
  }


  /**
   * The fetched body is saved, and the caller sees only success or an error. The detail itself is
   * read later through loadOrderDetailsWithReferences.
   */
  fun loadPastOrderDetails(ticketNumber: String): Single<ApiSuccess> {
    return pastOrdersApi.fetchOrderDetails(
      ticketNumber
    )
      .toResponse()
      .flatMapResponseCompletable {

        pastOrdersDataStorage.saveOrderDetails(orderDetails = it.body)
      }
      .toApiSuccess()
      .subscribeOn(ioScheduler)
  }

  /**
   * Reference data is fetched first and its value is discarded. flatMap makes the order-history
   * request run only after that fetch succeeds, so a reference-data error skips the history
   * request.
   */
  fun loadPastOrders2(): Single<ApiSuccess> {
    return referenceDataRepository.fetchAddressReferenceData()
      .flatMap {
        pastOrdersApi.fetchOrderHistory()
      }
      .toResponse()
      .flatMapResponseCompletable {
        pastOrdersDataStorage.saveOrderHistory(orderHistory = it.body)
      }
      .toApiSuccess()
      .subscribeOn(ioScheduler)
  }

  /**
   * combineLatest emits nothing until both sources have emitted at least once. After that it
   * re-maps the latest pair whenever either the history or the reference data changes.
   */
  fun observePastOrders(): Observable<List<PastOrder>> {
    return Observable.combineLatest(
      pastOrdersDataStorage.observeOrderHistory(),
      referenceDataRepository.observeAddressReferenceData(),
      createOrderHistoryCombiner()
    )
      .subscribeOn(ioScheduler)
  }
}
