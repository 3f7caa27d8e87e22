/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a device-attestation
 * service that cannot answer on this host (no Play Store): only the members this app calls.
 */
package com.google.android.play.core.integrity;

public final class IntegrityTokenRequest {

    private final String nonce;

    private IntegrityTokenRequest(String nonce) {
        this.nonce = nonce;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String nonce() {
        return nonce;
    }

    public static final class Builder {

        private String nonce;

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public IntegrityTokenRequest build() {
            if (nonce == null) throw new IllegalStateException("Missing required properties: nonce");
            return new IntegrityTokenRequest(nonce);
        }
    }
}
