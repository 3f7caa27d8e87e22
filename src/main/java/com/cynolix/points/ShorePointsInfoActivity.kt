/*
 * Shows a points information screen with three tiers of images and a toolbar that has an up arrow
 * but no title. Two tappable views open the terms or FAQ page in WebActivity. Three FlexboxLayouts
 * each get a layout-change listener. When a row wraps onto more than one flex line, its matching
 * image is hidden and a neighbouring view gets a 24dp left margin. Custom transitions run on entry
 * and on back navigation.
 */
package com.cynolix.points

import app.analytics.PointsDetails
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base.BaseMessageActivity
import app.ui.binding.ProductDetailBinding2
import com.google.android.flexbox.FlexboxLayout
import com.cynolix.web.WebActivity
import app.api.DebouncedClickListener
import app.api.dpToPx
import app.api.loadResourceImage
import app.api.makeGone
import res.R

class ShorePointsInfoActivity : BaseMessageActivity() {

    companion object {
        /**
         * Builds the Intent that starts this screen; it carries no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ShorePointsInfoActivity::class.java)
        }
    }

    lateinit var binding: ProductDetailBinding2

    /**
     * A single PointsDetails instance is kept and handed back through screenName to the base
     * activity.
     */
    private val screen = PointsDetails()

    override val screenName: PointsDetails
        get() = screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductDetailBinding2.inflate(layoutInflater)
        // This runs during creation so the screen enters with its own animation while the previous
        // screen fades out.
        overridePendingTransition(R.anim.points_info_enter, android.R.anim.fade_out)
        setContentView(binding.root)

        // setup view layouts
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // setup listeners
        binding.title.setOnClickListener(DebouncedClickListener { openTermsPage(it) })
        // The debounced listeners send title taps to the terms page and primaryImage taps to the
        // FAQ page; both handlers ignore the clicked view.
        binding.primaryImage.setOnClickListener(DebouncedClickListener { openFaqPage(it) })

        // layout listeners for changing image layouts
        binding.description.addOnLayoutChangeListener {
            view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                adjustMiniImageLayout(binding, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.limitLabel.addOnLayoutChangeListener {
            view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                adjustRegularImageLayout(binding, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.storeName.addOnLayoutChangeListener {
            view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                adjustGiantImageLayout(binding, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        // load images
        binding.appBar.loadResourceImage(R.drawable.points_mini)
        binding.thumbnail.loadResourceImage(R.drawable.points_regular)
        binding.secondary.loadResourceImage(R.drawable.points_giant)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This is set after super so the custom exit animation applies to this finishing activity.
        overridePendingTransition(android.R.anim.fade_in, R.anim.points_info_exit)
    }

    private fun openTermsPage(view: View) {
        val termsUrl = "https://www.sub-shop.example/rewards/terms-conditions"
        val title = getString(R.string.points_terms_title)
        startActivity(WebActivity.createIntent(this, termsUrl, title))
    }

    private fun openFaqPage(view: View) {
        val faqUrl = "https://www.sub-shop.example/faq"
        val title = getString(R.string.points_faq_title)
        startActivity(WebActivity.createIntent(this, faqUrl, title))
    }

    private fun adjustMiniImageLayout(
        binding: ProductDetailBinding2,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The cast requires the listened view to be a FlexboxLayout. More than one flex line means
        // the description row has wrapped, so the mini image is hidden and footer is shifted
        // right. This check runs on every layout pass of that row.
        if ((view as FlexboxLayout).flexLines.size > 1) {
            // hide image
            binding.appBar.makeGone()

            // add left margin
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // New WRAP_CONTENT params replace footer's existing ones, so only this 24dp left
            // margin is kept.
            params.setMargins(24.dpToPx(), 0, 0, 0)
            binding.footer.layoutParams = params
        }
    }

    private fun adjustRegularImageLayout(
        binding: ProductDetailBinding2,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The same rule applies to the limitLabel row: wrapping hides thumbnail and gives
        // primaryText a 24dp left margin.
        if ((view as FlexboxLayout).flexLines.size > 1) {
            // hide image
            binding.thumbnail.makeGone()

            // add left margin
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(24.dpToPx(), 0, 0, 0)
            binding.primaryText.layoutParams = params
        }
    }

    private fun adjustGiantImageLayout(
        binding: ProductDetailBinding2,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The same rule applies to the storeName row: wrapping hides secondary and gives subtitle
        // a 24dp left margin.
        if ((view as FlexboxLayout).flexLines.size > 1) {
            // hide image
            binding.secondary.makeGone()

            // add left margin
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(24.dpToPx(), 0, 0, 0)
            binding.subtitle.layoutParams = params
        }
    }

}
