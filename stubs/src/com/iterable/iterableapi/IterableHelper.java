/*
 * Stand-in for the Iterable SDK, which no registry here serves: only the members this app calls
 * (the callback interfaces of IterableApi).
 */
package com.iterable.iterableapi;

import org.json.JSONObject;

public final class IterableHelper {

    private IterableHelper() {
    }

    public interface IterableActionHandler {
        void execute(String result);
    }

    public interface SuccessHandler {
        void onSuccess(JSONObject data);
    }

    public interface FailureHandler {
        void onFailure(String reason, JSONObject data);
    }
}
