/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a device-attestation
 * service that cannot answer on this host (no Play Store): only the members this app calls.
 */
package com.google.android.play.core.integrity;

public final class IntegrityTokenResponse {

    private final String token;

    IntegrityTokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
