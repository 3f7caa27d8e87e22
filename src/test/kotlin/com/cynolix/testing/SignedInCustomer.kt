package com.cynolix.testing

import app.account.AccountRefresher
import app.checkout.CheckoutRepository
import app.checkout.OrderInformation
import app.customer.CustomerRepository
import app.delivery.OrderStarter
import app.delivery.StoreRepository
import app.di.MenuRepository
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.result.Credentials
import com.cynolix.api.models.Customer
import com.cynolix.api.models.PaymentsEnvelope
import com.cynolix.api.models.SavedCreditCardPayment
import com.cynolix.cart.CartRepository
import com.cynolix.cart.ConfiguredProduct
import com.cynolix.ordersession.OrderType
import io.reactivex.Completable
import io.reactivex.Single
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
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
import stubs.backend.LocalBackend

/** A private field of a screen (its view binding, ...), for tests that read what the screen shows. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.privateField(name: String): T =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** Runs [single] to its end on the main looper's watch and returns its value (or throws its error). */
fun <T : Any> await(single: Single<T>): T {
    var value: T? = null
    var error: Throwable? = null
    single.subscribe({ value = it }, { error = it })
    idleUntil { value != null || error != null }
    error?.let { throw it }
    return value!!
}

/** Runs [completable] to its end as [await] runs a Single. */
fun await(completable: Completable) {
    await(completable.toSingleDefault(Unit))
}

/**
 * Signs [email] in the way the app's browser sign-in ends: an authorization code from the sign-in
 * stand-in is exchanged through the app's Auth0 client, the credentials go into the app's
 * credentials manager, and the profile and account data are loaded as after a browser sign-in.
 */
fun signIn(backend: LocalBackend, email: String = "pat@example.com"): Credentials {
    FakeAndroidKeyStore.install()
    val koin = GlobalContext.get()
    val code = backend.issueAuthorizationCode(email)
    val credentials = koin.get<AuthenticationAPIClient>().token(code, "unused", "com.example.app://callback").execute()
    koin.get<SecureCredentialsManager>().saveCredentials(credentials)
    // what the sign-in flow does next: profile and account data, then the customer's contact details
    val profile = await(koin.get<AccountRefresher>().clearUserData(true)).data
    await(koin.get<CustomerRepository>().saveCustomer(Customer(profile.name.orEmpty(), profile.phone.orEmpty(), profile.email.orEmpty())))
    return credentials
}

/** Starts an order at [storeId] as the app does when a store is chosen (session, menu, rewards, cart). */
fun startOrder(storeId: Int, orderType: OrderType = OrderType.PICKUP) {
    val koin = GlobalContext.get()
    val store = await(koin.get<StoreRepository>().fetchStore(storeId)).data
    await(koin.get<OrderStarter>().startOrderForStore(store, orderType))
}

/** Adds [quantity] of product [productId] (size [sizeId]) to the cart of the started order. */
fun addToCart(productId: Int, sizeId: Int, quantity: Int = 1) {
    val koin = GlobalContext.get()
    val product = await(koin.get<MenuRepository>().getMenu()).getProductById(productId)!!
    await(koin.get<CartRepository>().addItem(ConfiguredProduct(product, sizeId, quantity, emptyList(), emptyMap())))
}

/** A pickup order at [storeId] with regular Turkey Subs in the cart, for a guest with contact info. */
fun pickupOrderWithTurkeySub(storeId: Int = 101, quantity: Int = 1) {
    startOrder(storeId)
    addToCart(productId = 1, sizeId = 11, quantity = quantity)
    await(GlobalContext.get().get<CustomerRepository>().saveCustomer(Customer("Sam Guest", "2155550111", null)))
}

/** The signed-in customer's order of [quantity] regular Turkey Subs at store 101, placed. */
fun signInAndPlaceOrder(backend: LocalBackend, quantity: Int = 1, orderType: OrderType = OrderType.PICKUP) {
    signIn(backend)
    startOrder(101, orderType)
    addToCart(productId = 1, sizeId = 11, quantity = quantity)
    placeOrder()
}

/** Places the cart as an ASAP order paid with the customer's saved card, through the app's checkout repository. */
fun placeOrder() {
    val koin = GlobalContext.get()
    // the checkout screen has the cart priced with its taxes before the order goes in
    await(koin.get<CartRepository>().validateCart(calculateTax = true))
    val payment = PaymentsEnvelope(savedPayment = SavedCreditCardPayment("123", "sp-1"))
    val result = await(koin.get<CheckoutRepository>().submitCheckout(OrderInformation(payment)))
    check(result.isSuccess()) { "order not placed: $result" }
}

/**
 * The credentials manager keeps its key pair in the platform's "AndroidKeyStore", which the JVM
 * has not: this provider keeps RSA key pairs in memory under that name for the test's process.
 */
object FakeAndroidKeyStore {
    private val entries = Collections.synchronizedMap(HashMap<String, KeyPair>())

    fun install() {
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
            init {
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyPairGenerator.RSA", Generator::class.java.name)
            }
        })
    }

    class Cert(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) = Unit
        override fun verify(key: PublicKey?, sigProvider: String?) = Unit
        override fun toString() = "test certificate"
        override fun getPublicKey() = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = "key"
        override fun initialize(keysize: Int, random: SecureRandom?) = Unit
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun generateKeyPair(): KeyPair {
            val rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }
            return rsa.generateKeyPair().also { entries[alias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.let { arrayOf(Cert(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.let { Cert(it.public) }
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = KeyPair(chain!![0].publicKey, key as PrivateKey)
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            entries[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(Cert(it.public))) }
    }
}
