/*
 * Draws a progress ring. A light-grey full circle forms the track, a coloured arc over it grows
 * from the top, and the value is drawn as centred text. setProgress stores the clamped value, and
 * invalidate makes onDraw run again.
 */
package com.sylerel.medical.app.ui.common.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise with the progress, 0 to 100, with the percentage in its middle.
 */
class CircleProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private var progress = 0
    private val density = resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 6 * density; color = Color.LTGRAY
    }
    private val arc = Paint(track).apply { color = Color.rgb(0, 121, 107) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY; textAlign = Paint.Align.CENTER; textSize = 16 * density
    }
    private val bounds = RectF()

    fun setProgress(value: Int) {
        // Out-of-range input is clamped: 140 draws as 100, and -5 draws as 0.
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by the stroke width keeps the thick stroke, which is centred on the oval's
        // path, inside the view.
        val inset = track.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, track)
        // The arc starts at -90°, the top, and sweeps 3.6° per percent, so a value of 25 draws a
        // 90° quarter ring.
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, arc)
        // Shifting the centre by half of ascent plus descent centres the glyphs vertically instead
        // of sitting them on the baseline.
        canvas.drawText("$progress%", width / 2f, height / 2f - (text.ascent() + text.descent()) / 2, text)
    }
}
