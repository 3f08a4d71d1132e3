package com.code.app.view.main.themepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of a player-skin preview tile (list_item_theme_player_skin): it takes the shape of a
 * phone screen, 9 wide by 16 high, so that the skin layout inflated over it is shown in proportion.
 */
class PlayerSkinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 16 / 9, MeasureSpec.EXACTLY))
    }
}
