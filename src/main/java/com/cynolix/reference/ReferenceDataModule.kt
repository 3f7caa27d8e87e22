/*
 * Koin bindings for the reference data API, repository and storage.
 */
package com.cynolix.reference

import app.storage.JsonStore
import org.koin.dsl.module
import retrofit2.Retrofit

val referenceDataModule = module {
  single { get<Retrofit>().create(ReferenceDataApi::class.java) as ReferenceDataApi }
  // Single, so the repository's session cache is shared by every caller.
  single { ReferenceDataRepository(get(), get()) }
  factory { ReferenceDataStorage(get<JsonStore>()) }
}
