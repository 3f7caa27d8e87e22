/*
 * Draws a horizontal points meter: a rounded track for 0 to 144, a bar filled up to the current
 * points, and an icon with a number label at milestones 48, 72 and 144. Setting points invalidates
 * the view, and onDraw paints the track, then the progress, then the milestones, so each layer
 * covers the one before. Every x position comes from xForValue. One Paint is shared, so each step
 * sets its own color first.
 */
package com.cynolix.points

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import res.R

class PointsProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var points: Int = 0
        set(state) {
            field = state
            invalidate()
        }
    
    private val barThickness = context.resources.getDimension(R.dimen.points_bar_thickness)
    private val trackHeight = context.resources.getDimension(R.dimen.points_track_height)
    private val labelTextSize = context.resources.getDimension(R.dimen.points_label_text_size)
    private val filledIconSize = context.resources.getDimension(R.dimen.points_filled_icon_size)
    private val emptyIconSize = context.resources.getDimension(R.dimen.points_empty_icon_size)
    private val labelOffset = context.resources.getDimension(R.dimen.points_label_offset)
    private val trackColor = ContextCompat.getColor(context, R.color.points_track)
    private val progressColor = ContextCompat.getColor(context, R.color.points_progress)
    private val labelColor = ContextCompat.getColor(context, R.color.points_label)
    private val paint = Paint()
    private val milestones = listOf(48, 72, 144)
    private val emptyIcon = ContextCompat.getDrawable(context, R.drawable.points_milestone_empty)!!
    private val filledIcon = ContextCompat.getDrawable(context, R.drawable.points_milestone_filled)!!

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawProgress(canvas)
        drawMilestones(canvas)
    }

    private fun drawBarSegment(canvas: Canvas, min: Int, max: Int) {
        val left = xForValue(min)
        val right = xForValue(max)
        // This centers the bar vertically within the track height. With trackHeight 20 and
        // barThickness 8, the bar spans 6 to 14. The 50px corner radius rounds its ends.
        val top = (trackHeight - barThickness) / 2
        val bottom = (trackHeight + barThickness) / 2
        canvas.drawRoundRect(RectF(left, top, right, bottom), 50.0f, 50.0f, paint)
    }

    private fun drawTrack(canvas: Canvas) {
        paint.color = trackColor
        drawBarSegment(canvas, 0, 144)
    }

    private fun drawMilestones(canvas: Canvas) {
        for (milestone in milestones) {
            // A milestone is filled once points reach it. With 72 points, 48 and 72 are filled and
            // 144 stays empty.
            val empty = points < milestone
            val icon = if (empty) emptyIcon else filledIcon
            val iconSize = if (empty) emptyIconSize else filledIconSize
            val x = xForValue(milestone)

            drawIconAt(icon, iconSize, x.roundToInt(), canvas)
            drawLabel(x, milestone.toString(), canvas)
        }
    }

    private fun drawIconAt(icon: Drawable, size: Float, x: Int, canvas: Canvas) {
        // The icon is centered on x and vertically within the track. With size 24, trackHeight 20
        // and x 110, the bounds are 98, -2, 122, 22, so an icon taller than the track extends past
        // it.
        val top = (trackHeight - size) / 2
        val bottom = (trackHeight + size) / 2
        icon.setBounds(
            (x - size / 2).roundToInt(),
            top.roundToInt(),
            (x + size / 2).roundToInt(),
            bottom.roundToInt()
        )
        icon.draw(canvas)
    }

    private fun drawLabel(position: Float, label: String, canvas: Canvas) {
        val typeface = ResourcesCompat.getFont(context, R.font.points_label_font)
        paint.typeface = typeface
        paint.textSize = labelTextSize
        paint.textAlign = Paint.Align.CENTER
        paint.color = labelColor
        // The text is centered on the milestone's x, with its baseline labelOffset below the
        // track.
        canvas.drawText(label, position, trackHeight + labelOffset, paint)
    }

    private fun drawProgress(canvas: Canvas) {
        paint.color = progressColor
        drawBarSegment(canvas, 0, points)
    }

    private fun xForValue(value: Int): Float {
        val offset = trackHeight / 2
        val width = measuredWidth - 2 * offset
        // Values are clamped to 0..144 and spread across the width inset by half the track height
        // at each end. For example, measuredWidth 220 and trackHeight 20 give offset 10 and width
        // 200, so 72 maps to 110, and 200 clamps to 144 and maps to 210.
        val clampedValue = Math.min(Math.max(value, 0), 144)
        return offset + clampedValue / 144.0f * width
    }
}
