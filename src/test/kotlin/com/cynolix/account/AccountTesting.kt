package com.cynolix.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.security.keystore.KeyGenParameterSpec
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.UserRepository
import app.api.DebouncedClickListener
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.cynolix.view.AccountButton
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The host's parts of signing in, for tests: a browser that the SDK can find, the browser's round
 * trip (open the page the app asked for, hand the app the redirect the sign-in page sends), and an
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
        Security.removeProvider(STORE)
        Security.addProvider(KeyStoreProvider())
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

    /** Signs [email] in as the app keeps a session: the provider's tokens saved, the profile loaded. */
    fun signIn(backend: LocalBackend, email: String): Credentials {
        prepareDevice()
        val code = URLEncoder.encode(backend.issueAuthorizationCode(email), "UTF-8")
        val connection = URL(backend.authUrl() + "oauth/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("grant_type=authorization_code&client_id=test-client&code=$code".toByteArray()) }
        val tokens = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        val credentials = Credentials(
            tokens["id_token"].asString, tokens["access_token"].asString, tokens["token_type"].asString,
            tokens["refresh_token"].asString, Date(System.currentTimeMillis() + tokens["expires_in"].asLong * 1000),
            tokens["scope"].asString
        )
        val koin = GlobalContext.get()
        koin.get<SecureCredentialsManager>().saveCredentials(credentials)
        koin.get<UserRepository>().fetchCustomerProfile(true).blockingGet()
        return credentials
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

    /**
     * Taps [view]. The app's debounced buttons share one switch that re-opens 275 ms after a tap, on
     * the main looper; a test's looper is cleared at its end, so open the switch first.
     */
    fun click(view: View) {
        DebouncedClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
    }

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

    private const val STORE = "AndroidKeyStore"

    /** Keys made by the generator below, by alias. */
    private val keys = Collections.synchronizedMap(HashMap<String, KeyPair>())

    private class KeyStoreProvider : Provider(STORE, "1.0", "In-memory key store for tests") {
        init {
            put("KeyStore.$STORE", Store::class.java.name)
            put("KeyPairGenerator.RSA", Generator::class.java.name)
        }
    }

    /** A certificate that only carries its public key (the SDK encrypts with it). */
    private class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) = Unit
        override fun verify(key: PublicKey?, sigProvider: String?) = Unit
        override fun toString() = "KeyCertificate"
        override fun getPublicKey(): PublicKey = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(size) }.generateKeyPair()
            keys[alias] = pair
            return pair
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            keys[alias]?.let { arrayOf(KeyCertificate(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = keys[alias]?.let { KeyCertificate(it.public) }
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(KeyCertificate(it.public))) }
    }
}
