/*
 * Stand-in for the Google Places SDK, which no registry here serves: only the members this app
 * calls.
 * Parcels as its name.
 */
package com.google.android.libraries.places.widget.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum AutocompleteListDensity implements Parcelable {
    MULTI_LINE,
    TWO_LINE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<AutocompleteListDensity> CREATOR = new Parcelable.Creator<AutocompleteListDensity>() {
        @Override
        public AutocompleteListDensity createFromParcel(Parcel source) {
            return AutocompleteListDensity.valueOf(source.readString());
        }

        @Override
        public AutocompleteListDensity[] newArray(int size) {
            return new AutocompleteListDensity[size];
        }
    };
}
