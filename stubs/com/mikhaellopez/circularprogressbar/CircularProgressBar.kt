// Stand-in for Mikhael Lopez's CircularProgressBar (not served here): a small replacement with the members this app calls.
package com.mikhaellopez.circularprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A ring that draws progress / progressMax as an arc from the top, clockwise, over a faint
 * background ring. In indeterminate mode a sweeping arc turns until the mode is switched off.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private var indeterminateAnimator: ValueAnimator? = null
    private var indeterminateStart = 270f
    private var indeterminateSweep = 0f

    var progress: Float = 0f
        set(value) {
            field = if (value <= progressMax) value else progressMax
            invalidate()
        }

    var progressMax: Float = 100f
        set(value) {
            field = if (value >= 0) value else 100f
            invalidate()
        }

    var progressBarWidth: Float = dp(4f)
        set(value) {
            field = value
            foregroundPaint.strokeWidth = value
            requestLayout()
            invalidate()
        }

    var backgroundProgressBarWidth: Float = dp(2f)
        set(value) {
            field = value
            backgroundPaint.strokeWidth = value
            requestLayout()
            invalidate()
        }

    var progressBarColor: Int = Color.BLACK
        set(value) {
            field = value
            foregroundPaint.color = value
            invalidate()
        }

    var backgroundProgressBarColor: Int = Color.GRAY
        set(value) {
            field = value
            backgroundPaint.color = value
            invalidate()
        }

    var indeterminateMode: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateIndeterminateAnimation()
            invalidate()
        }

    /**
     * Only the defaults written in code are applied; the attrs passed to the constructor reach
     * View alone, so the library's own XML attributes for progress, colours and widths are not
     * read here, unlike the library, which takes them from attrs.
     */
    init {
        foregroundPaint.strokeWidth = progressBarWidth
        foregroundPaint.color = progressBarColor
        backgroundPaint.strokeWidth = backgroundProgressBarWidth
        backgroundPaint.color = backgroundProgressBarColor
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun updateIndeterminateAnimation() {
        indeterminateAnimator?.cancel()
        indeterminateAnimator = null
        if (indeterminateMode && isAttachedToWindow) {
            indeterminateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1500L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    // The arc turns once per cycle while it grows to half the ring and shrinks back.
                    indeterminateStart = 270f + 360f * fraction
                    indeterminateSweep = 20f + 160f * (if (fraction < 0.5f) fraction * 2 else (1 - fraction) * 2)
                    invalidate()
                }
                start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateIndeterminateAnimation()
    }

    override fun onDetachedFromWindow() {
        indeterminateAnimator?.cancel()
        indeterminateAnimator = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val stroke = maxOf(progressBarWidth, backgroundProgressBarWidth)
        val size = minOf(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (w - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (h - paddingTop - paddingBottom - size) / 2
        rect.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(rect, backgroundPaint)
        if (indeterminateMode) {
            canvas.drawArc(rect, indeterminateStart, indeterminateSweep, false, foregroundPaint)
        } else {
            val sweep = if (progressMax > 0) 360f * progress / progressMax else 0f
            canvas.drawArc(rect, 270f, sweep, false, foregroundPaint)
        }
    }
}
