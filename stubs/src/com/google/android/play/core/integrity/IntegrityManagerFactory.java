/*
 * Stand-in for Google Play Integrity (com.google.android.play:integrity), a device-attestation
 * service that cannot answer on this host (no Play Store): only the members this app calls.
 */
package com.google.android.play.core.integrity;

import android.content.Context;
import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {

    private IntegrityManagerFactory() {
    }

    /**
     * A manager whose tokens are not signed verdicts: each one carries its request's nonce, so the
     * token can be told apart per request; the local backend does not check it.
     */
    public static IntegrityManager create(Context context) {
        return request -> Tasks.forResult(new IntegrityTokenResponse("local-integrity." + request.nonce()));
    }
}
