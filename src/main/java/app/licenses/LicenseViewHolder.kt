/*
 * Renders one license attribution in a summary card: project name, first developer, an optional
 * description and one tappable row per license. Tapping the card opens the project URL, and
 * tapping a license row opens that license's URL. Both go through openUrl, which starts a viewing
 * activity only when one can handle the URI.
 */
package app.licenses

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.ui.binding.SummaryCardBinding
import com.cynolix.oss.Attribution
import com.cynolix.oss.License

class LicenseViewHolder(
    private val binding: SummaryCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nameText = binding.titleText
    private val authorText = binding.subtitleText
    private val descriptionText = binding.valueText
    private val licenseLayout = binding.detailsLayout
    private val barrier = binding.bottomDivider

    /**
     * Does nothing when the attribution has no URL.
     */
    private fun openProjectUrl(attribution: Attribution, holder: LicenseViewHolder, view: View) {
        attribution.url?.let {
            holder.openUrl(it)
        }
    }

    private fun openLicenseUrl(holder: LicenseViewHolder, license: License, view: View) {
        holder.openUrl(license.license_url)
    }

    private fun openUrl(url: String) {
        val context = binding.root.context
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Without this check, startActivity would throw ActivityNotFoundException when no
        // installed app can view the URI.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    fun bind(attribution: Attribution) {
        nameText.text = attribution.project
        // With no developers, firstOrNull gives null and the subtitle shows nothing.
        authorText.text = attribution.developers.firstOrNull()
        descriptionText.text = attribution.description
        // The description is hidden when it only repeats the project name, for example project
        // "okio" with description "okio".
        val visibility = if (attribution.description.isNullOrBlank() ||
            attribution.description == attribution.project
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        descriptionText.visibility = visibility
        // The divider follows the description, so it never shows below a hidden description.
        barrier.visibility = visibility
        binding.root.setOnClickListener {
            openProjectUrl(attribution, this, it)
        }
        // This must follow setOnClickListener, which marks the view clickable; a null or empty URL
        // then turns clicking back off.
        binding.root.isClickable = !attribution.url.isNullOrEmpty()

        // Holders are reused, so the previous attribution's license rows are cleared before new
        // ones are added.
        licenseLayout.removeAllViews()
        for (license in attribution.licenses) {
            val licenseText = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.summary_card_list_item, null) as TextView
            licenseText.text = license.license
            licenseText.setOnClickListener {
                openLicenseUrl(this, license, it)
            }
            licenseLayout.addView(licenseText)
        }
    }
}
