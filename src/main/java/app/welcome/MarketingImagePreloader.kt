/*
 * Warms Glide's image cache with marketing images from the repository. Each public method makes
 * one repository call, passes its result through flatMapCompletable to a private helper, and turns
 * any error into completion. The helpers queue Glide preloads by image URL and return an already
 * completed Completable, so completion does not wait on the images.
 */
package app.welcome

import android.content.Context
import app.api.SimpleApiResponse
import app.marketing.MarketingImage2
import app.marketing.MarketingRepository
import com.bumptech.glide.Glide
import com.cynolix.marketing.ContentfulImage
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.SingleSource

@Suppress("RedundantRun", "RedundantRun")
class MarketingImagePreloader(
  private val marketingRepository: MarketingRepository,
  private val context: Context
) {

  /**
   * onErrorComplete means a failed lookup still reports success, so callers cannot tell whether an
   * image was queued.
   */
  fun preloadColdSubsBanner (): Completable =
    marketingRepository.loadFirstImage(context).flatMapCompletable { image ->
        preloadColdSubsImage(image)
      }.onErrorComplete()

  fun preloadBanner(): Completable =
      marketingRepository.loadSecondImage(context)
          .flatMapCompletable { image -> preloadBannerImage(image) }
          .onErrorComplete()

  fun preloadList(): Completable =
      marketingRepository.loadImagesForContext(context).flatMapCompletable { list ->
            completeList(
              list
            )
          }.onErrorComplete()

  /**
   * Runs fetchMarketingMessages first, and fetchMarketingDisplays starts only once it succeeds;
   * the messages response itself is ignored.
   */
  fun preloadMarketingData(): Completable =
    run {
      marketingRepository.fetchMarketingMessages().flatMap { response: SimpleApiResponse ->
          fetchMarketingData(
            response
          )
        }
        .flatMapCompletable { imageList ->
          val images = imageList as List<MarketingImage2>
          preloadImageList(images)
        }
        .onErrorComplete()
    }

  private fun preloadColdSubsImage(coldSubsBannerImage: ContentfulImage): CompletableSource {

    Glide.with(context)
        .asDrawable()
        .load(coldSubsBannerImage.imageUrl)
        .preload()

    return Completable.complete()
  }

  private fun preloadBannerImage(contentfulImage: ContentfulImage): CompletableSource {

    Glide.with(context)
        .asDrawable()
        .load(contentfulImage.imageUrl)
        .preload()

    return Completable.complete()
  }

  private fun completeList(list: List<*>): CompletableSource {
    return Completable.complete()
  }

  private fun fetchMarketingData(
    response: SimpleApiResponse
  ): SingleSource<List<MarketingImage2>> {
    return marketingRepository.fetchMarketingDisplays()
  }

  private fun preloadImageList(images: List<MarketingImage2>): CompletableSource {
    // Each image gets its own preload request; an empty list queues nothing and still completes.
    for (image in images) {

    Glide.with(context)
      .asDrawable()
      .load(image.imageUrl)
      .preload()
    }

    return Completable.complete()
  }

}
