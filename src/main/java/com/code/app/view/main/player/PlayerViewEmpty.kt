/*
 * A pager page, used as a PlayerHost, that only shows artwork and an options button. playMedia
 * stores the item and its list holder and loads the thumbnail. The options click later hands that
 * item and the holder's position to the pager fragment through eventListener. bindViewModel does
 * nothing.
 */
package com.code.app.view.main.player

import app.view.base.bindingAdapterPosition
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.factory.core.MediaThemeUtils
import app.player.pager.PlayerHost
import app.player.pager.PlayerPagerFragment
import app.player.pager.PlayerPagerMarker
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.ListViewHolder
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData

class PlayerViewEmpty @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), PlayerHost {

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode.not()) {

            // The click does nothing until playMedia has set an item, or while eventListener is
            // null. The listener is cast to PlayerPagerFragment.
            findViewById<ImageButton>(ViewIds.ibOptions).setOnClickListener {
                mediaData?.let { data ->
                    (eventListener as PlayerPagerFragment?)
                        ?.showMediaOptions(this, data, position, null)
                }
            }

        }
    }

    private var mediaData: MediaData? = null
    private var holder: ListViewHolder? = null
    override var eventListener: PlayerPagerMarker? = null
    /**
     * The position is read live from the holder. It is -1 when no holder is bound or after detach.
     */
    override val position: Int
        get() = this.holder?.bindingAdapterPosition ?: -1

    override fun playMedia(mediaData: MediaData, holder: ListViewHolder, shouldPlay: Boolean) {
        this.mediaData = mediaData
        this.holder = holder
        // If the layout has no ivThumb, the artwork load is skipped.
        findViewById<ImageView>(ViewIds.ivThumb)?.let {
            MediaThemeUtils.loadArtworkSafely(it, mediaData)
        }
    }

    override fun bindViewModel(vm: MainViewModel) {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, position reports -1 and options clicks do nothing until a new listener and
        // holder are set.
        holder = null
        eventListener = null
    }
}
