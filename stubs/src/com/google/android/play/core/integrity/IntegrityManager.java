/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a device-attestation
 * service that cannot answer on this host (no Play Store): only the members this app calls.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;

public interface IntegrityManager {

    Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request);
}
