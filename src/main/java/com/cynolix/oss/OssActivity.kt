/*
 * Shows a screen listing open-source licenses. It inflates its view binding, makes the toolbar the
 * action bar with an up arrow, and fills a vertical RecyclerView from LicenseListAdapter.
 */
package com.cynolix.oss

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.OssLicenses
import app.base.BaseMessageActivity
import app.licenses.LicenseListAdapter
import app.res.ResourceIds
import app.ui.binding.ActivityOssBinding

class OssActivity : BaseMessageActivity() {
    override val screenName = OssLicenses()
    private lateinit var binding: ActivityOssBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOssBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is set on the toolbar before setSupportActionBar takes it over.
        binding.toolbar.title = getString(ResourceIds.TextIds.ossTitle)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = LicenseListAdapter(this)
    }
}
