/*
 * Stand-in for the Iterable SDK, which no registry here serves: only the members this app calls.
 *
 * Nothing is sent anywhere. The current email is kept in memory; callbacks run at once on the
 * calling thread. Deep links come back unchanged.
 */
package com.iterable.iterableapi;

import org.json.JSONObject;

public final class IterableApi {

    private static final IterableApi INSTANCE = new IterableApi();

    private volatile String email;

    private IterableApi() {
    }

    public static IterableApi getInstance() {
        return INSTANCE;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Fails (reason given, no data) when no email is set yet, as there is no user to update;
     * otherwise replaces the email and succeeds with an empty object.
     */
    public void updateEmail(String newEmail, IterableHelper.SuccessHandler successHandler,
            IterableHelper.FailureHandler failureHandler) {
        if (email == null) {
            if (failureHandler != null) {
                failureHandler.onFailure("No email set: there is no user to update", null);
            }
            return;
        }
        email = newEmail;
        if (successHandler != null) {
            successHandler.onSuccess(new JSONObject());
        }
    }

    /** Accepted and dropped. */
    public void updateUser(JSONObject dataFields) {
    }

    /** No link is wrapped here: the callback gets the given URL back. */
    public void getAndTrackDeepLink(String uri, IterableHelper.IterableActionHandler onCallback) {
        if (onCallback != null) {
            onCallback.execute(uri);
        }
    }
}
