/*
 * Stand-in for the Google Places SDK, which no registry here serves: only the members this app
 * calls.
 * Built with {@link #builder()} by whoever registers a place with Places.registerPlace.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    /** The fields a fetch can ask for. */
    public enum Field {
        LOCATION,
        FORMATTED_ADDRESS,
        ADDRESS_COMPONENTS
    }

    private final String id;
    private final String formattedAddress;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    private Place(Builder builder) {
        this.id = builder.id;
        this.formattedAddress = builder.formattedAddress;
        this.latLng = builder.latLng;
        this.addressComponents = builder.addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    /** Null when the place has no address. */
    public String getFormattedAddress() {
        return formattedAddress;
    }

    /** Null when the place has no location. */
    public LatLng getLatLng() {
        return latLng;
    }

    /** Null when the place has no address components. */
    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", formattedAddress=" + formattedAddress + ", latLng=" + latLng + "}";
    }

    public static final class Builder {

        private String id;
        private String formattedAddress;
        private LatLng latLng;
        private AddressComponents addressComponents;

        private Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        /** The id is required. */
        public Place build() {
            if (id == null) {
                throw new IllegalStateException("A place needs an id");
            }
            return new Place(this);
        }
    }
}
