/*
 * Stand-in for the resource class of the Google Places SDK, which no registry here serves: only
 * the resource this app names. The icon points at the framework's own location icon.
 */
package com.google.android.libraries.places;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int location_on_icon = android.R.drawable.ic_menu_mylocation;
    }
}
