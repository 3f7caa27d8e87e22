package com.cynolix.testing

import android.Manifest
import android.os.Looper
import app.api.DebouncedClickListener
import app.base.ServerUrlProvider
import app.marketing.ContentfulRepository
import com.cynolix.payments.TokenizeCardWebActivity
import org.junit.rules.ExternalResource
import com.segment.analytics.Analytics
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Starts the local backend before each test and points the app's server setting (and the sign-in
 * provider's domain) at it; stops Koin after the test, since every test's Application starts it again.
 */
class LocalBackendRule : ExternalResource() {
    lateinit var backend: LocalBackend

    override fun before() {
        // the analytics client checks the permissions the manifest asks for
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // a debounced click turns every debounced listener off until a delayed post that the last
        // test's looper may never have run: clicks start enabled in each test
        DebouncedClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // The app offers ASAP only up to the store's close less its lead time (23:44 New York at the all-day
        // store): a test started in the day's last twenty minutes waits for the stores' next day.
        val now = ZonedDateTime.now(ZoneId.of("America/New_York"))
        val nextDay = now.toLocalDate().plusDays(1).atStartOfDay(now.zone)
        if (now.isAfter(nextDay.minusMinutes(20))) Thread.sleep(Duration.between(now, nextDay).toMillis() + 1_000)
        backend = LocalBackend.start()
        System.setProperty(ServerUrlProvider.BASE_URL_PROPERTY, backend.baseUrl())
        System.setProperty("auth0.domain", backend.authUrl())
        System.setProperty(TokenizeCardWebActivity.TOKENIZER_URL_PROPERTY, backend.tokenizerUrl())
        System.setProperty(ContentfulRepository.CONTENTFUL_URL_PROPERTY, backend.contentfulUrl())
    }

    override fun after() {
        stopKoin()
        // The analytics client is one per process, but Robolectric makes a new Application for each
        // test: forget the last test's client so the next one can build its own.
        (Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        backend.stop()
    }
}

/** Runs the main looper until [done] holds (Rx work finishes on other threads), or fails after [timeoutMs]. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}
