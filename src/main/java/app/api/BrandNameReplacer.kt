/*
 * Binds the full-size brand-name drawable to the brand phrase, with the icon ratio read from
 * resources and the offset and height supplied by the caller.
 */
package app.api

import android.content.Context
import app.res.DimenIds
import app.res.DrawableIds

internal class BrandNameReplacer(context: Context, baselineOffset: Float, height: Float) : ImageTextReplacer(
    context,
    "Sal's",
    DrawableIds.brandNameIcon,
    baselineOffset,
    context.resources.getFloatResource(DimenIds.brandNameIconRatio),
    height
)
