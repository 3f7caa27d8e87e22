/*
 * Wraps a JsonStore with typed Rx access to AddressReferenceData: a Completable save, a one-shot
 * Single read and an Observable of the stored value.
 */
package com.cynolix.reference

import app.storage.JsonStore
import com.cynolix.api.models.AddressReferenceData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Keeps the address reference data under one key, so each save replaces the previous data.
 */
class ReferenceDataStorage(private val storageRepository: JsonStore) {

    companion object {
        /**
         * Save, get and observe all use this key, so they act on one entry.
         */
        private const val ADDRESS_REFERENCE_DATA = "ADDRESS_REFERENCE_DATA"
    }

    fun saveAddressReferenceData(addressReferenceData: AddressReferenceData): Completable =
        storageRepository.setValue(ADDRESS_REFERENCE_DATA, addressReferenceData, AddressReferenceData::class.java)

    fun getAddressReferenceData(): Single<AddressReferenceData> =
        storageRepository.getSingle(ADDRESS_REFERENCE_DATA, AddressReferenceData::class.java)

    fun observeAddressReferenceData(): Observable<AddressReferenceData> =
        storageRepository.observeValue(ADDRESS_REFERENCE_DATA, AddressReferenceData::class.java)
}
