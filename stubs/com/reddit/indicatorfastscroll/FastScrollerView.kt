// Stand-in for reddit's indicator-fast-scroll (not served here): a small replacement with the members this app calls.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical column of indicators (letters or icons), one per distinct indicator of the attached
 * RecyclerView's items. Touching or dragging over an indicator scrolls the list to the first item
 * with that indicator and tells the registered callbacks (the thumb) which one is selected.
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    var iconColor: ColorStateList? = null
        set(value) {
            field = value
            bindItemIndicatorViews()
        }
    var textColor: ColorStateList? = null
        set(value) {
            field = value
            bindItemIndicatorViews()
        }
    /** Style resource applied to the letter indicators before textColor (0: none). */
    var textAppearanceRes: Int = 0
        set(value) {
            field = value
            bindItemIndicatorViews()
        }
    var textPadding: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        set(value) {
            field = value
            bindItemIndicatorViews()
        }

    /** False jumps straight to the item; true scrolls there smoothly. */
    var enableSmoothScroll: Boolean = true

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()
    var onItemIndicatorTouched: ((Boolean) -> Unit)? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field?.unregisterAdapterDataObserver(adapterDataObserver)
            field = value
            value?.let {
                it.registerAdapterDataObserver(adapterDataObserver)
                postUpdateItemIndicators()
            }
        }
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private var showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    private var isUpdateItemIndicatorsPosted = false
    private var lastSelectedPosition: Int? = null

    /** The indicators shown, each with the adapter position of its first item. */
    private val itemIndicatorsWithPositions: MutableList<Pair<FastScrollItemIndicator, Int>> = ArrayList()

    val itemIndicators: List<FastScrollItemIndicator>
        get() = itemIndicatorsWithPositions.map { it.first }

    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = postUpdateItemIndicators()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = postUpdateItemIndicators()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = postUpdateItemIndicators()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = postUpdateItemIndicators()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = postUpdateItemIndicators()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = postUpdateItemIndicators()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
    }

    @JvmOverloads
    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?,
        showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    ) {
        check(this.recyclerView == null) { "Only set this view's RecyclerView once!" }
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        this.showIndicator = showIndicator
        this.adapter = recyclerView.adapter
        // The adapter may be set or replaced later; each layout pass picks up a new one.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (recyclerView.adapter !== adapter) {
                adapter = recyclerView.adapter
            }
        }
        updateItemIndicators()
    }

    private fun postUpdateItemIndicators() {
        // Several changes in a row lead to a single rebuild.
        if (!isUpdateItemIndicatorsPosted) {
            isUpdateItemIndicatorsPosted = true
            post {
                if (recyclerView?.adapter != null) {
                    updateItemIndicators()
                }
                isUpdateItemIndicatorsPosted = false
            }
        }
    }

    private fun updateItemIndicators() {
        itemIndicatorsWithPositions.clear()
        val adapter = recyclerView?.adapter
        val mapper = getItemIndicator
        if (adapter != null && mapper != null) {
            val seen = HashSet<FastScrollItemIndicator>()
            val all = ArrayList<Pair<FastScrollItemIndicator, Int>>()
            for (position in 0 until adapter.itemCount) {
                val indicator = mapper(position) ?: continue
                if (seen.add(indicator)) {
                    all.add(indicator to position)
                }
            }
            val filter = showIndicator
            all.forEachIndexed { index, pair ->
                if (filter == null || filter(pair.first, index, all.size)) {
                    itemIndicatorsWithPositions.add(pair)
                }
            }
        }
        bindItemIndicatorViews()
    }

    private fun bindItemIndicatorViews() {
        removeAllViews()
        val padding = textPadding.toInt()
        for ((indicator, _) in itemIndicatorsWithPositions) {
            val child: View = when (indicator) {
                is FastScrollItemIndicator.Text -> TextView(context).apply {
                    text = indicator.text
                    gravity = Gravity.CENTER
                    if (textAppearanceRes != 0) TextViewCompat.setTextAppearance(this, textAppearanceRes)
                    textColor?.let { setTextColor(it) }
                    setPadding(padding, padding / 2, padding, padding / 2)
                }
                is FastScrollItemIndicator.Icon -> ImageView(context).apply {
                    setImageResource(indicator.iconRes)
                    iconColor?.let { imageTintList = it }
                    setPadding(padding, padding / 2, padding, padding / 2)
                }
            }
            child.tag = indicator
            addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val touchY = event.y.toInt()
                for (index in 0 until childCount) {
                    val child = getChildAt(index)
                    if (touchY >= child.top && touchY < child.bottom || index == childCount - 1 && touchY >= child.bottom
                        || index == 0 && touchY < child.top) {
                        val (indicator, position) = itemIndicatorsWithPositions.getOrNull(index) ?: break
                        selectItemIndicator(indicator, (child.top + child.bottom) / 2, position)
                        break
                    }
                }
                onItemIndicatorTouched?.invoke(true)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastSelectedPosition = null
                onItemIndicatorTouched?.invoke(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun selectItemIndicator(indicator: FastScrollItemIndicator, indicatorCenterY: Int, position: Int) {
        if (position == lastSelectedPosition) return
        lastSelectedPosition = position
        recyclerView?.let { rv ->
            rv.stopScroll()
            if (enableSmoothScroll) {
                rv.smoothScrollToPosition(position)
            } else {
                val layoutManager = rv.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                } else {
                    rv.scrollToPosition(position)
                }
            }
        }
        performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP)
        itemIndicatorSelectedCallbacks.forEach {
            it.onItemIndicatorSelected(indicator, indicatorCenterY, position)
        }
    }
}
