/*
 * Stand-in for the address model of the Google Pay (Play services wallet) library, which no
 * registry here serves: only the members this app calls (the billing postal code).
 */
package com.google.android.gms.identity.intents.model;

public final class UserAddress {

    private final String postalCode;

    public UserAddress(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
