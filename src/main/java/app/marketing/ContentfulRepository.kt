package app.marketing

import android.content.Context
import app.res.AppColors
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.cynolix.marketing.ContentfulImage
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A single object holds one client for the whole app, with a five-second connect timeout on its
 * calls.
 */
object ContentfulRepository {

    /**
     * System property that points the client at another Content Delivery API endpoint, e.g.
     * http://127.0.0.1:PORT/contentful/ for the local backend's stand-in. Unset or blank means the
     * fixed host. It is read on every call, since this one client outlives a change of the setting.
     */
    const val CONTENTFUL_URL_PROPERTY = "cynolix.contentfulUrl"

    // The call factory is derived from the same builder that carries the space and token
    private val client: CDAClient = CDAClient.builder()
        .setSpace("YOUR_CONTENTFUL_SPACE_ID")
        .setToken("YOUR_CONTENTFUL_ACCESS_TOKEN")
        .let { builder ->
            builder.setCallFactory(
                builder.defaultCallFactoryBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(Interceptor { toConfiguredEndpoint(it) })
                    .build()
            )
        }
        .build()

    // Sends a call under the endpoint the setting names, keeping its path (below the endpoint's) and query.
    private fun toConfiguredEndpoint(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val endpoint = System.getProperty(CONTENTFUL_URL_PROPERTY)
            ?.takeIf { it.isNotBlank() }
            ?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = endpoint.newBuilder()
            .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
            .encodedQuery(request.url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    fun observeBannerColor(
        context: Context,
        marketingMapper: MarketingMapper
    ) = Single.create<ContentfulImage> { emitter ->
        try {
            // The fetch runs synchronously inside create, so the subscriber's scheduler picks the
            // thread. With limit 1, an empty result makes first() throw and reach onError.
            val assets = client
                .fetch(CDAAsset::class.java)
                .where("fields.title[match]", "Cold Subs Banner Mobile")
                .limit(1)
                .all()
                .items()

            emitter.onSuccess(
                marketingMapper.toBannerImage(
                    assets.first() as CDAAsset,
                    // Drop the alpha channel, keep only RGB
                    context.resources.getColor(AppColors.bannerBackground, null).and(0xFFFFFF)
                )
            )
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    fun observeFeatureScreen(context: Context, marketingMapper: MarketingMapper): Single<ContentfulImage> {
        // The locale is read when this method is called, not when the Single is subscribed.
        val locale: Locale = context.resources.configuration.locales[0]
        return Single.create<ContentfulImage> { emitter ->
            try {
                val assets = client
                    .fetch(CDAEntry::class.java)
                    .withLocale(locale.toLanguageTag())
                    .where("content_type", "appFeatureScreen")
                    .where("fields.slug[match]", "us-mobile")
                    .limit(1)
                    .all()
                    .items()

                // If no entry matches, first() throws and the Single fails.
                emitter.onSuccess(marketingMapper.toFeatureImage(assets.first() as CDAEntry, locale))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    fun observeAlertBanners(
        context: Context,
        marketingMapper: MarketingMapper
    ): Single<List<OperationalMessage>> {
        val locale: Locale = context.resources.configuration.locales[0]
        return Single.create<List<OperationalMessage>> { emitter ->
            try {
                // There is no limit here, so every matching entry goes to the mapper, possibly
                // none.
                val assets = client
                    .fetch(CDAEntry::class.java)
                    .withLocale(locale.toLanguageTag())
                    .where("content_type", "alertBanner")
                    .where("fields.isEnabled[in]", "true")
                    .where("fields.platforms[match]", "MOBILE_APP")
                    .all()
                    .items()

                emitter.onSuccess(marketingMapper.toNotifications(assets, locale))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

}
