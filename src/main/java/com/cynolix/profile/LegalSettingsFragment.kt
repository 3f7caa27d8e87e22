/*
 * Preference screen of legal links built from legal_preferences. A click is matched by its key
 * against string resources, and each known key opens either WebActivity on a fixed page with a
 * title, or the open-source licence screen. Keys that match none fall through to default
 * preference handling.
 */
package com.cynolix.profile

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.cynolix.oss.OssActivity
import com.cynolix.web.WebActivity
import res.R

class LegalSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.legal_preferences)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        // Keys are compared against string resources, so the XML must use the same strings;
        // returning true marks the click as handled.
        return if (key == getString(R.string.privacy_policy)) {
            val title = getString(R.string.label_privacy_policy)
            openWebPage("https://www.shop.example/privacy-policy", title)
            true
        } else if (key == getString(R.string.terms_of_use)) {
            val title = getString(R.string.label_terms_of_use)
            openWebPage("https://www.shop.example/terms-of-use", title)
            true
        } else if (key == getString(R.string.loyalty_terms_of_use)) {
            // The rewards terms reuse the general terms-of-use label as their title.
            val title = getString(R.string.label_terms_of_use)
            openWebPage("https://www.shop.example/rewards/terms-conditions", title)
            true
        } else if (key == getString(R.string.oss_licenses)) {
            startActivity(Intent(requireContext(), OssActivity::class.java))
            true
        } else {
            // Unmatched keys get the default handling, which can still launch a fragment or intent
            // declared on the preference.
            super.onPreferenceTreeClick(preference)
        }
    }

    private fun openWebPage(url: String, title: String) {
        // requireContext throws if the fragment is not attached.
        val context = requireContext()
        val intent = WebActivity.createIntent(context, url, title)
        startActivity(intent)
    }
}
