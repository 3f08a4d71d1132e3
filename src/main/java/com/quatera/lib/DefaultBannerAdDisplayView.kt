/*
 * Hosts a banner or medium-rectangle ad inside a relative layout whose visibility a disabled flag
 * can override. setup registers an AdViewListener with the given AdManager, and detaching from the
 * window unregisters it and drops both references, so setup must run again after re-attachment.
 * attachAdContent replaces any earlier content with an inflated holder that wraps the ad view. The
 * view starts hidden after inflation and appears only through setAdVisible or setVisibility while
 * not disabled.
 */
package com.quatera.lib

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.flowiemusic.tiles.mp3.player.magictiles.R

class DefaultBannerAdDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs), AdView {
    private var adManager: AdManager? = null
    private var listener: AdViewListener? = null
    var useMRec: Boolean = false

    var disabled: Boolean = false

    /**
     * useMRec picks the layout: MRec content is centered and wraps its size, while banner content
     * fills the width and sits at the bottom of its holder. A null params falls back to these
     * defaults for each dimension. useMRec must be set before this call, because changing it later
     * does not rebuild the holder.
     */
    fun attachAdContent(adContent: ViewGroup, params: ViewGroup.LayoutParams?) {
        removeAllViews()

        if (useMRec) {
            val holderView = LayoutInflater.from(context).inflate(R.layout.layout_default_mrec, null) as ViewGroup

            val layoutParams = LinearLayout.LayoutParams(
                params?.width ?: LayoutParams.WRAP_CONTENT,
                params?.height ?: LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL

            holderView.addView(adContent, layoutParams)
            // Consume clicks on the holder
            holderView.setOnClickListener { }

            val containerLayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            containerLayoutParams.addRule(CENTER_HORIZONTAL)
            addView(holderView, containerLayoutParams)
        } else {
            val holderView = LayoutInflater.from(context).inflate(R.layout.layout_default_banner, null) as ViewGroup

            val layoutParams = LinearLayout.LayoutParams(
                params?.width ?: LayoutParams.MATCH_PARENT,
                params?.height ?: LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM

            holderView.addView(adContent, layoutParams)
            // Consume clicks on the holder
            holderView.setOnClickListener { }

            val containerLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            containerLayoutParams.addRule(CENTER_HORIZONTAL)
            addView(holderView, containerLayoutParams)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Goes through the overridden setVisibility, so a disabled view stays GONE here too.
        visibility = GONE
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                adManager?.run { listeners.remove(listener) }
                listener = null
                adManager = null
            }
        })
    }

    override fun setup(adManager: AdManager) {
        this.adManager = adManager
        this.listener = AdViewListener(this)
        with(adManager.listeners) {
            // Skips the add when an equal listener is already in the manager's list.
            if (!contains(this@DefaultBannerAdDisplayView.listener)) {
                add(this@DefaultBannerAdDisplayView.listener!!)
            }
        }
    }

    override fun setAdVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun getAdContainer(): ViewGroup = this

    override fun setOnDestroyListener(listener: OnDestroyListener) {}

    override fun setVisibility(visibility: Int) {
        // While disabled, every request, VISIBLE included, becomes GONE. Clearing disabled does
        // not restore visibility by itself, so setVisibility or setAdVisible must be called again.
        super.setVisibility(if (disabled) GONE else visibility)
    }
}
