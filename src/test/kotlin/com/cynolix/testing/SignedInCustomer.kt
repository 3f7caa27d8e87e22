package com.cynolix.testing

import android.security.keystore.KeyGenParameterSpec
import app.account.AccountRefresher
import app.account.AppModules
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SecureCredentialsManager
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.context.GlobalContext

/** A private field of a screen (its view binding, ...), for tests that read what the screen shows. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.privateField(name: String): T =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/**
 * Signs [email] in the way the app does after a password login: the sign-in provider's tokens go
 * into the app's credentials manager, then the account refresher loads and stores the profile
 * (and the customer's payments, prizes, offers ...). Needs the app's Koin graph (a running app).
 */
fun signInCustomer(email: String = "pat@example.com", password: String = "Password1!") {
    TestAndroidKeyStore.install()
    val koin = GlobalContext.get()
    val credentials = koin.get<AuthenticationAPIClient>().login(email, password)
        .setScope("openid profile email address phone offline_access")
        .setAudience(AppModules.BaseUrlProvider().audience())
        .execute()
    koin.get<SecureCredentialsManager>().saveCredentials(credentials)
    var result: Result<Any>? = null
    koin.get<AccountRefresher>().clearUserData(true).subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    idleUntil { result != null }
    result!!.getOrThrow()
}

/**
 * Robolectric has no "AndroidKeyStore" provider, which the credentials manager keeps its RSA key
 * in: this one holds key pairs in memory for the test process.
 */
object TestAndroidKeyStore {
    private const val NAME = "AndroidKeyStore"
    private val pairs = ConcurrentHashMap<String, KeyPair>()

    fun install() {
        if (Security.getProvider(NAME) != null) return
        Security.addProvider(object : Provider(NAME, "1.0", "in-memory key store for tests") {
            init {
                putService(object : Service(this, "KeyStore", NAME, Store::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Store()
                })
                putService(object : Service(this, "KeyPairGenerator", "RSA", Generator::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Generator()
                })
            }
        })
    }

    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "certificate of a test key"
        override fun getPublicKey(): PublicKey = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            val g = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            g.initialize(size)
            return g.generateKeyPair().also { pairs[alias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            pairs[alias]?.let { arrayOf(PublicKeyCertificate(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.let { PublicKeyCertificate(it.public) }
        override fun engineGetCreationDate(alias: String): Date? = if (pairs.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            pairs.remove(alias)
        }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(pairs.keys.toList())
        override fun engineContainsAlias(alias: String) = pairs.containsKey(alias)
        override fun engineSize() = pairs.size
        override fun engineIsKeyEntry(alias: String) = pairs.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
