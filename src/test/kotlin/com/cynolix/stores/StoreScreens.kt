/*
 * Store-screen helpers for the store tests. find searches the whole fragment tree that
 * allFragments flattens. orderFromFirstListedStore taps the first pickup result and then the
 * details view's order button, waiting for each step to be ready. registerBackendAddresses turns
 * the backend's deliveryAddresses into Places entries that the searches can match.
 */
package com.cynolix.stores

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cynolix.testing.idleUntil
import com.cynolix.testing.tap
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import stubs.backend.LocalBackend

/** The first fragment of type T anywhere in the activity's fragment tree. */
inline fun <reified T : Fragment> FragmentActivity.find(): T? =
    allFragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

/**
 * Walks depth first, each fragment before its children: A with child B and sibling C gives [A, B,
 * C].
 */
fun allFragments(fragments: List<Fragment>): List<Fragment> =
    fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

/** Taps the first store in this screen's pickup list and, once [details] shows store [storeId], its order button. */
fun FragmentActivity.orderFromFirstListedStore(details: StoreDetailsView, storeId: Int) {
    // Waits until the first result row is bound before tapping it.
    idleUntil { find<PickUpSearchFragment>()?.binding?.resultsList?.findViewHolderForAdapterPosition(0) != null }
    find<PickUpSearchFragment>()!!.binding.resultsList.findViewHolderForAdapterPosition(0)!!.itemView.tap()
    // The details view fills asynchronously; the order button is tapped only once it shows
    // [storeId].
    idleUntil { details.store?.id == storeId }
    details.binding.actionButton.tap()
}

/** Makes the backend's known addresses (its "deliveryAddresses") findable through the Places stand-in. */
fun registerBackendAddresses(backend: LocalBackend) {
    // Clearing first keeps places registered by an earlier test out of this one.
    Places.clearRegisteredPlaces()
    backend.data().getAsJsonArray("deliveryAddresses").forEachIndexed { i, e ->
        val a = e.asJsonObject
        val street = a["street1"].asString
        // The street is split at its first space: "12 Elm Street" gives the number "12" and the
        // route "Elm Street".
        val number = street.substringBefore(' ')
        val components = listOf(
            AddressComponent.builder(number, listOf("street_number")).build(),
            AddressComponent.builder(street.substringAfter(' '), listOf("route")).build(),
            AddressComponent.builder(a["city"].asString, listOf("locality")).build(),
            AddressComponent.builder(a["state"].asString, listOf("administrative_area_level_1")).setShortName(a["stateCode"].asString).build(),
            AddressComponent.builder(a["postalCode"].asString, listOf("postal_code")).build(),
        )
        // Ids follow list order as place-0, place-1 and so on, and the formatted address joins
        // street, city, state code and postal code.
        Places.registerPlace(Place.builder().setId("place-$i")
            .setFormattedAddress("$street, ${a["city"].asString}, ${a["stateCode"].asString} ${a["postalCode"].asString}")
            .setLatLng(LatLng(a["latitude"].asDouble, a["longitude"].asDouble))
            .setAddressComponents(AddressComponents.newInstance(components)).build())
    }
}
