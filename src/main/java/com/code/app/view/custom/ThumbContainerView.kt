/*
 * A ConstraintLayout that clips itself and its children to a rounded rectangle. It follows the
 * same radius rules as RoundedImageView: the first attribute of its own styleable is used when
 * set, otherwise a default dimension is filled in after inflation, and the outline caps the radius
 * at half of the smaller side.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R.styleable as AttrStyles
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.math.min

class ThumbContainerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * -1 means no radius came from the layout attributes.
     */
    private var cornerRadius = -1f

    init {
        val array = context.obtainStyledAttributes(
            attrs, AttrStyles.ThumbContainerView, 0, 0
        )
        if (array.hasValue(0)) {
            cornerRadius = array.getDimensionPixelSize(0, 0).toFloat()
        }
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor no default radius or outline is set.
        if (isInEditMode) return

        if (cornerRadius == -1f) {
            cornerRadius = resources.getDimensionPixelSize(R.dimen.default_thumb_radius).toFloat()
        }

        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            // The parameters are nullable here. The radius cap still runs, but the outline is set
            // only when both are present.
            override fun getOutline(view: View?, outline: Outline?) {
                // The radius never exceeds half of the smaller side
                val halfH = min(width * 0.5f, height * 0.5f)
                if (halfH > 0 && cornerRadius > halfH) {
                    // The capped radius is kept in the field. For example, 24 on a 40x40 view
                    // becomes 20 and stays 20.
                    cornerRadius = halfH
                }
                if (view != null && outline != null) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }
    }
}
