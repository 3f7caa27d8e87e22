/*
 * Binds the brand-way drawable to its phrase; offset, width-to-height ratio and height all come
 * from dimension resources, so callers pass only a context.
 */
package app.api

import android.content.Context
import app.res.DimenIds
import app.res.DrawableIds

internal class BrandWayReplacer(context: Context) : ImageTextReplacer(
    context,
    "Sal's Way",
    DrawableIds.brandWayIcon,
    context.resources.getDimension(DimenIds.brandWayIconOffset),
    context.resources.getFloatResource(DimenIds.brandWayIconRatio),
    context.resources.getDimension(DimenIds.brandWayIconHeight)
)
