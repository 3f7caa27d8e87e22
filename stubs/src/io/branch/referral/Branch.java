/*
 * Stand-in for the Branch deep-link SDK, which no registry here serves: only the members this
 * app calls.
 *
 * A session (init or reInit) finishes at once on the calling thread, with no error. With no
 * Branch servers to resolve a link, its parameters are read from the link itself: a link on one of
 * the app's Branch domains (string resources branchLinkDomain, branchAlternateLinkDomain) counts
 * as clicked, and its deep-link path is its "$deeplink_path" / "$android_deeplink_path" query
 * parameter or else its own path; any other link comes back as "+non_branch_link". The link is the
 * one given to withData, else the activity intent's data.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import org.json.JSONException;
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
                Uri link = data != null ? data : activity.getIntent() == null ? null : activity.getIntent().getData();
                callback.onInitFinished(params(link), null);
            }
        }

        private JSONObject params(Uri link) {
            try {
                JSONObject p = new JSONObject().put("+is_first_session", false);
                if (link == null) return p.put("+clicked_branch_link", false);
                if (!isBranchDomain(link.getHost())) return p.put("+clicked_branch_link", false).put("+non_branch_link", link.toString());
                p.put("+clicked_branch_link", true).put("~referring_link", link.toString());
                String path = link.getPath() == null ? "" : link.getPath().replaceFirst("^/+", "");
                p.put("$deeplink_path", link.getQueryParameter("$deeplink_path") != null ? link.getQueryParameter("$deeplink_path") : path);
                if (link.getQueryParameter("$android_deeplink_path") != null) p.put("$android_deeplink_path", link.getQueryParameter("$android_deeplink_path"));
                return p;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private boolean isBranchDomain(String host) {
            for (String name : new String[] {"branchLinkDomain", "branchAlternateLinkDomain"}) {
                int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
                if (host != null && id != 0 && host.equalsIgnoreCase(activity.getString(id))) return true;
            }
            return false;
        }
    }
}
