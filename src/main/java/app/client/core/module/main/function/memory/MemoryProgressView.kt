/*
 * Draws a pill-shaped progress bar: the full track first, then a filled bar inset by
 * progressPadding on every side. At low progress the filled bar is a circle as wide as the inner
 * height, and it grows to the right until it fills the track at 100. Both setters store the value
 * and call invalidate, so onDraw reads it on the next frame.
 */
package app.client.core.module.main.function.memory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tordenix.server.ctskong.defender.R

/** A rounded bar: the track, and inside it (inset by the progress padding) the part done. */
class MemoryProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.progress_track) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.progress_bar) }
    private val rect = RectF()
    private var progressPadding = 0
    private var progress = 0

    fun setProgressPadding(padding: Int) {
        progressPadding = padding
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped; for example, 150 draws as 100 and -5 draws as 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // At 0 only the track shows, not even the smallest circle.
        if (progress == 0) return
        val inner = height - 2f * progressPadding
        // Example with width 300, height 40 and padding 4: inner is 32, so at 50 right = 4 + 32 +
        // (300 - 8 - 32) * 0.5 = 166, and at 100 right is 296, the track's inner edge.
        val right = progressPadding + inner + (width - 2f * progressPadding - inner) * progress / 100f
        rect.set(progressPadding.toFloat(), progressPadding.toFloat(), right, height - progressPadding.toFloat())
        // The corner radius is half the inner height, so both ends of the bar stay round.
        canvas.drawRoundRect(rect, inner / 2, inner / 2, barPaint)
    }
}
