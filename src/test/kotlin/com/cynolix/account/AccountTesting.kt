package com.cynolix.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.auth0.android.provider.WebAuthProvider
import com.cynolix.testing.FakeAndroidKeyStore
import com.cynolix.view.AccountButton
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The host's parts of signing in, for tests: a browser that the SDK can find, the browser's round
 * trip (open the page the app asked for, hand the app the redirect the sign-in page sends), and the
 * in-memory "AndroidKeyStore" (the credentials manager keeps its keys there; the JVM has none).
 */
object AccountTesting {

    /** Registers a browser for web links and the key store; call before a screen signs in or out. */
    fun prepareDevice() {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        FakeAndroidKeyStore.install()
    }

    /**
     * Plays the browser for the sign-in (or sign-out) page [from] opened: loads it, and hands the
     * app the redirect the page answers with.
     */
    fun playBrowser(from: Activity) {
        val opened = shadowOf(from).nextStartedActivity
        checkNotNull(opened) { "the screen opened no browser page" }
        @Suppress("DEPRECATION")
        val page = opened.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location")
        check(connection.responseCode == 302 && redirect != null) { "the page answered ${connection.responseCode}" }
        WebAuthProvider.resume(Intent().setData(Uri.parse(redirect)))
    }

    /** Adds a customer to the backend's data; [phone] null means none on the profile. */
    fun addCustomer(backend: LocalBackend, id: String, email: String, phone: String?, emailVerified: Boolean) {
        backend.data().getAsJsonArray("customers").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("email", email)
            addProperty("name", "Sam Newcomer")
            addProperty("phone", phone)
            addProperty("contactPhone", phone)
            addProperty("pointsBalance", 0)
            addProperty("emailVerified", emailVerified)
            addProperty("allowMarketingEmail", false)
            addProperty("allowMarketingSMS", true)
            addProperty("marketingEmailStatus", "UNCONFIRMED")
            addProperty("marketingSMSStatus", "OPT_IN")
            addProperty("_password", "Password1!")
        })
    }

    /** The value a row of the account screen shows. */
    fun AccountButton.value(): String = (getChildAt(childCount - 1) as TextView).text.toString()

    /** The views of [activity]'s window of the given type, depth first. */
    fun <V : View> views(activity: Activity, type: Class<V>): List<V> {
        val found = ArrayList<V>()
        fun walk(v: View) {
            if (type.isInstance(v)) found.add(type.cast(v))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** Whether [activity]'s window shows [text] in a visible view. */
    fun shows(activity: Activity, text: String) =
        views(activity, TextView::class.java).any { it.isShown && it.text.toString() == text }
}
