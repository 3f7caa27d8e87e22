/*
 * Stand-in for the Branch deep-link SDK, which no registry here serves: only the members this
 * app calls.
 *
 * A session (init or reInit) finishes at once on the calling thread, calling back with no link
 * parameters (null) and no error.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import org.json.JSONObject;

public final class Branch {

    private Branch() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static final class InitSessionBuilder {

        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        private InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            finish();
        }

        public void reInit() {
            finish();
        }

        private void finish() {
            if (callback != null) {
                callback.onInitFinished(null, null);
            }
        }
    }
}
