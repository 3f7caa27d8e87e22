/*
 * Stand-in for the Google Places SDK, which no registry here serves: only the members this app
 * calls.
 */
package com.google.android.libraries.places.widget.model;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
