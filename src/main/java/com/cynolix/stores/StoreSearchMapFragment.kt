/*
 * Shows store pins on a Google map hosted as a child SupportMapFragment inside the binding's
 * container frame, and moves the camera to stores near the user or to a chosen store.
 * onActivityCreated restores the saved camera and adds the map fragment; onMapReady loads the pin
 * icons and installs listeners, and once the map has loaded, updateMap runs if the view exists
 * (onCreateView runs it when the map loaded first). updateMap subscribes to the activity-scoped
 * view model: store lists redraw all markers, and selected stores move the camera. Marker taps go
 * back through the view model rather than moving the camera directly, and markersByStore lets
 * selection swap pin icons.
 */
package com.cynolix.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Screen
import app.analytics.StoreDetailsViewedEvent
import app.api.distanceMiles
import app.api.loadScaledImage
import app.base.BaseMessageFragment
import app.delivery.StoreSearchViewModel
import app.res.R
import app.ui.binding.FrameScreenBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class StoreSearchMapFragment : BaseMessageFragment(), OnMapReadyCallback {

    /**
     * Assigned in onMapReady; addMarker, moveToStore and resetMarkerIcons read them, so running
     * those earlier throws, as these are lateinit.
     */
    private lateinit var jmMapPinUnselected: BitmapDescriptor
    private lateinit var jmMapPinSelected: BitmapDescriptor
    private var binding: FrameScreenBinding? = null
    override val screenName: Screen? = null

    private val mediumAnimTime: Int by lazy {
        resources.getInteger(android.R.integer.config_mediumAnimTime)
    }

    private val pinPadding: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_72dp)
    }

    /**
     * Set only in the map-loaded callback, not in onMapReady, so every map?. call is skipped until
     * the map has finished loading.
     */
    private var map: GoogleMap? = null
    private var selectedStore: Store? = null
    private var selectedMarker: Marker? = null

    /**
     * Overwritten from saved state in onActivityCreated and read once by initMap to build the
     * opening camera.
     */
    private var initialLocation = DEFAULT_LOCATION
    private var initialZoom = 3.2f

    /**
     * Links each shown store to its marker, so lookups depend on Store equality; showStores clears
     * and rebuilds it on every store list.
     */
    private val markersByStore = mutableMapOf<Store, Marker>()

    /**
     * Camera animation callback that ignores both finish and cancel.
     */
    private val mapListener = EmptyMapListener

    /**
     * Activity-scoped, so a selection or store list set elsewhere in the activity reaches this
     * map.
     */
    private val viewModel: StoreSearchViewModel by activityViewModel()

    companion object {
        private val DEFAULT_LOCATION = LatLng(39.7, -95.0)
        private const val INITIAL_LOCATION_KEY = "INITIAL_LOCATION_KEY"
        private const val INITIAL_ZOOM_KEY = "INITIAL_ZOOM_KEY"
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private fun requireBinding(): FrameScreenBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FrameScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        // Covers the case where the map loaded before this view was created; otherwise the
        // map-loaded callback calls updateMap.
        map?.let { updateMap(it) }
        return binding.root
    }

    /**
     * Pads the bottom of the map, capped at half of the map's height.
     */
    fun setBottomPadding(bottomPadding: Int) {
        if (view == null) return

        // Example: a frame 1000 px high asked for 700 gets 500.
        val pad = min(bottomPadding, requireBinding().containerFrame.height / 2)
        map?.setPadding(0, 0, 0, pad)
    }
    /**
     * setPadding replaces all four sides, so this clears any bottom padding set earlier, and
     * setBottomPadding likewise clears the top.
     */
    fun setTopPadding(topPadding: Int) {
        if (view == null) return

        val pad = min(topPadding, requireBinding().containerFrame.height / 2)
        map?.setPadding(0, pad, 0, 0)
    }

    /**
     * Enables the "My Location" layer; logged and skipped without location permission
     */
    fun enableMyLocation() {
        try {
            // Needs location permission; without it the SecurityException is caught and the layer
            // stays off.
            map?.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Timber.e(e, "Unable to enable my location on map.")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Read only in onMapReady and updateMap, so it must be set before the map is ready to take
     * effect.
     */
    fun setSelectedStore(selectedStore: Store?) {
        this.selectedStore = selectedStore
    }

    override fun onMapReady(googleMap: GoogleMap) {
        jmMapPinUnselected = requireContext().loadScaledImage(
            markerResId = R.drawable.ic__store_pin,
            height = R.dimen.dimen_48dp,
        )
        jmMapPinSelected = requireContext().loadScaledImage(
            markerResId = R.drawable.ic__store_pin_selected,
            height = R.dimen.dimen_48dp,
        )

        googleMap.uiSettings.isMapToolbarEnabled = false

        // hide the map controls while a store is preselected
        if (selectedStore != null) {
            googleMap.uiSettings.isZoomControlsEnabled = false
            googleMap.uiSettings.isCompassEnabled = false
        }

        // Publishing the map only here keeps updateMap from running before tiles load; it is
        // skipped if the view is already destroyed.
        googleMap.setOnMapLoadedCallback {
            map = googleMap
            binding?.let { updateMap(googleMap) }
        }
        // The tag is the Store set in addMarker; returning true consumes the click, and the view
        // model's selectedStore observer then highlights the pin and moves the camera.
        googleMap.setOnMarkerClickListener { marker ->
            selectAndReport(marker.tag as Store)
            true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Before the map loads the target is null, which restores as DEFAULT_LOCATION.
        outState.putParcelable(INITIAL_LOCATION_KEY, map?.cameraPosition?.target)
        outState.putFloat(INITIAL_ZOOM_KEY, map?.cameraPosition?.zoom ?: 3.2f)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initialLocation = savedInstanceState?.getParcelable(INITIAL_LOCATION_KEY) ?: DEFAULT_LOCATION
        initialZoom = savedInstanceState?.getFloat(INITIAL_ZOOM_KEY) ?: 3.2f

        // Runs after onCreateView because initMap needs the container frame's id.
        initMap()
    }

    private fun initMap() {
        val position = CameraPosition.Builder()
            .target(initialLocation)
            .zoom(initialZoom)
            .build()

        // The restored camera is passed in the options, so the map opens there without animating.
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().camera(position))
        childFragmentManager.beginTransaction()
            .replace(requireBinding().containerFrame.id, mapFragment)
            .commit()

        mapFragment.getMapAsync(this)
    }

    /** Updates the map once both the view and the map are ready */
    private fun updateMap(map: GoogleMap) {
        enableMyLocation()
        // Local copy so the mutable field can be smart-cast after the null check.
        val selectedStore = selectedStore

        // either show here or wait until we get a value from the viewModel.selectedStore
        // observer below
        if (selectedStore != null) {
            // Example: a frame 1200 px high gets 600 px top padding, so a preselected pin sits in
            // the lower half; without one, the bottom half is padded.
            setTopPadding(requireBinding().containerFrame.height / 2)
            // Added before moveToStore so the marker can be found and highlighted, though the next
            // store list redraw replaces it.
            addMarker(map, selectedStore)?.let { markersByStore[selectedStore] = it }
            moveToStore(selectedStore)
        } else {
            setBottomPadding(requireBinding().containerFrame.height / 2)
        }

        // Registered on every updateMap call and tied to the view lifecycle, so observers end with
        // the view.
        viewModel.selectedStore.observe(viewLifecycleOwner) { store ->
            moveToStore(store)
        }
        // A null list is treated as empty, which clears all markers and leaves the camera where it
        // is.
        viewModel.stores.observe(viewLifecycleOwner) { stores -> showStores(stores ?: emptyList(), map) }
    }

    private fun moveToStore(store: Store?) {
        // A null selection does nothing, leaving the previous highlight in place.
        if (store != null) {
            resetMarkerIcons()
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(store.location, 11f)
            map?.animateCamera(cameraUpdate, mediumAnimTime, mapListener)
            // A store with no marker yet still gets the camera move but no highlight or info
            // window.
            markersByStore[store]?.let { marker ->
                marker.showInfoWindow()
                marker.setIcon(jmMapPinSelected)
                selectedMarker = marker
            }
        }
    }

    private fun selectAndReport(store: Store) {
        viewModel.setSelectedStore(store)

        tracker.trackEvent(StoreDetailsViewedEvent(store, "Map"))
    }

    /**
     * Add all of the stores to the map
     */
    private fun showStores(
        stores: List<Store>,
        map: GoogleMap,
    ) {
        // Full redraw: both the map's markers and the lookup map are emptied before anything is
        // added.
        map.clear()
        markersByStore.clear()

        if (stores.isNotEmpty()) {
            val bounds = LatLngBounds.Builder()

            val userLocation = viewModel.currentLocation
            // Example: of 10 stores with 2 within 30 miles, bounds cover those 2; with none in
            // range or no user location, the first four stores are used.
            val closeStores =
                userLocation?.let { stores.filter { it.location.distanceMiles(userLocation) < 30 } }
                    ?: listOf()
            // Fall back to the first four stores when none are within 30 miles of the user.
            val trueClosestStores = closeStores.ifEmpty { stores.take(4) }
            trueClosestStores.forEach {
                bounds.include(it.location)
            }

            // Every store gets a marker, even those outside the camera bounds.
            stores.forEach { store ->
                addMarker(map, store)?.let { markersByStore[store] = it }
            }

            // Move the camera after a short delay.
            requireBinding().containerFrame.postDelayed(
                {
                    animateToStores(trueClosestStores, stores, map, bounds)
                },
                750L,
            )
        }
    }

    private fun animateToStores(
        closestStores: List<Store>,
        stores: List<Store>,
        map: GoogleMap,
        bounds: LatLngBounds.Builder,
    ) {
        if (view == null) return

        // One store gets a fixed zoom of 11 instead of a fitted bounds.
        if (closestStores.size == 1) {
            // zoom to the first store if only one store is in range
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(
                    closestStores.first().location,
                    11f,
                )
            map.animateCamera(cameraUpdate, mediumAnimTime, mapListener)
        } else {
            // pinPadding keeps pins at the edge of the bounds clear of the map border.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), pinPadding)
            map.animateCamera(cameraUpdate, mediumAnimTime, mapListener)
        }
    }

    /**
     * Returns null when the map does; the tag carries the Store for the marker click listener's
     * cast.
     */
    private fun addMarker(
        map: GoogleMap,
        store: Store,
    ): Marker? =
        map
            .addMarker(
                MarkerOptions()
                    .position(store.location)
                    .title(store.address)
                    .snippet(
                        getString(
                            R.string.text__set_format,
                            store.city,
                            store.state,
                            store.zipCode,
                        ),
                    )
                    .icon(jmMapPinUnselected),
            )
            .also { marker ->
                marker?.tag = store
            }

    private fun resetMarkerIcons() {
        markersByStore.values.forEach { marker ->
            marker.setIcon(jmMapPinUnselected)
        }
    }

    private object EmptyMapListener : GoogleMap.CancelableCallback {
        override fun onFinish() {
            /* noop */
        }

        override fun onCancel() {
            /* noop */
        }
    }
}
