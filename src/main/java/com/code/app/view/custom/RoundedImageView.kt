/*
 * An image view clipped to a rounded rectangle. The radius comes from the first attribute of its
 * styleable when set in the layout; otherwise a default dimension is filled in after inflation.
 * The outline provider then clips to the view's bounds, lowering the radius to half of the smaller
 * side when needed.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.flowiemusic.tiles.mp3.player.magictiles.R.styleable as AttrStyles
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.math.min

class RoundedImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /**
     * -1 means no radius came from the layout attributes.
     */
    private var cornerRadius = -1f

    init {
        val array = context.obtainStyledAttributes(
            attrs, AttrStyles.RoundedImageView, 0, 0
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
            override fun getOutline(view: View, outline: Outline) {
                // The radius never exceeds half of the smaller side
                val halfH = min(width * 0.5f, height * 0.5f)
                if (halfH > 0 && cornerRadius > halfH) {
                    // The lowered value is written back to the field. For example, a radius of 40
                    // on a 60x100 view becomes 30 and stays 30 if the view later grows.
                    cornerRadius = halfH
                }
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }
}
