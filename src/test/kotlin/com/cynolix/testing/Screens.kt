package com.cynolix.testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import app.api.DebouncedClickListener
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Clicks a view the way a user does. The app's debounced listeners take one click per 275 ms across
 * all screens: a static switch re-opened by a post to the main looper, which Robolectric empties
 * between tests, so a click in the previous test could leave it shut. The looper's clock is moved
 * past the debounce before the click, the switch opened, and the clock moved on after it.
 */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    DebouncedClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

/** Runs the main looper until [from] starts another screen, and returns the intent it started it with. */
fun startedBy(from: Activity, timeoutMs: Long = 10_000): Intent {
    var next: Intent? = null
    idleUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** A web view's main-frame request for [url], as a page's web client is handed it. */
fun request(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
