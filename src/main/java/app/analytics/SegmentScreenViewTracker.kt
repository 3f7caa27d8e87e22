/*
 * Reports screen views to Segment, starting from the base properties of BaseSegmentTracker and
 * adding fields specific to the screen's type. Null screens are ignored; otherwise the screen's
 * name and the merged properties go to Analytics.screen.
 */
package app.analytics

import com.segment.analytics.Analytics
import com.segment.analytics.Properties

class SegmentScreenViewTracker(
    private val segmentAnalytics: Analytics,
    analyticsDataStorage: AnalyticsDataStorage,
) : BaseSegmentTracker(analyticsDataStorage) {
    /**
     * Base properties are built anew per call, so per-screen values never carry over between
     * screens.
     */
    private fun buildScreenProperties(screen: Screen): Properties {
        val properties = buildBaseProperties()

        // Screen types not listed keep only the base properties; keys reused here replace the base
        // value, e.g. StoreDetailScreen swaps the stored store number for its own storeNumber
        // under store_id, and ReorderFromHistoryScreen replaces screen_name.
        when (screen) {
            is StoreDetailScreen -> {
                properties.putValue("store_id", screen.storeNumber)
            }

            is MenuScreen -> {
                properties.putValue("category_id", screen.categoryId)
                properties.putValue("category_name", screen.categoryName)
            }

            is ProductDetailScreen -> {
                // Product ids are sent as strings, as for group detail screens.
                properties.putValue("product_id", screen.productId.toString())
            }

            is IngredientSelected -> {
                properties.putValue("ingredient_category", screen.ingredientCategory)
                properties.putValue("ingredient_name", screen.ingredientName)
            }

            is GroupDetailScreen -> {
                properties.putValue("product_id", screen.productId.toString())
            }

            is InternalWebScreen -> {
                properties.putValue("url", screen.url)
            }

            is StoreSearchScreen -> {
                properties.putValue("search_type", screen.searchType)
            }

            is Checkout -> {
                properties.putValue("disposition_type", screen.orderType)
                properties.putValue("service_fee", screen.serviceFee)
            }

            is CharityRoundUp -> {
                properties.putValue("active_event", screen.activeEvent)
                properties.putValue("charity_name", screen.charityName)
            }

            is TaxesAndFeesDialogScreen -> {
                properties.putValue("tax", screen.taxes)
                properties.putValue("service_fee", screen.serviceFee)
            }

            is ReorderFromHistoryScreen -> {
                properties.putValue("screen_name", screen.screenName)
            }
        }

        return properties
    }

    fun trackScreen(screen: Screen?) {
        if (screen != null) {
            val properties = buildScreenProperties(screen)
            segmentAnalytics.screen(screen.screenName, properties)
        }
    }
}
