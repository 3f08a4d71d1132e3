/*
 * A text view whose marquee follows its selected state rather than real focus. It reports focus as
 * selection and passes focus and window-focus changes to the base class only while it is selected.
 */
package com.code.app.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewMarquee(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    // Marquee runs while the view reports focus, so focus follows selection
    override fun isFocused(): Boolean {
        return isSelected
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // While not selected, focus changes are dropped entirely.
        if (isSelected) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val layoutParams = layoutParams
        // Writes the measured size back as fixed pixel layout params, so a wrap_content size
        // becomes fixed after the first size change.
        layoutParams.width = w
        layoutParams.height = h
        setLayoutParams(layoutParams)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (isSelected) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
