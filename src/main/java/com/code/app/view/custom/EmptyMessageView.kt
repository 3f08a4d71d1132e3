package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.layout.Tag2
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The message a list screen shows in place of an empty list, with a progress indicator for the
 * first load. Lists hand it to their adapter as the empty-state view.
 */
class EmptyMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), Tag2 {

    private val progressBar = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = GONE
    }

    private val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.resources.getColor(R.color.colorTextSecondary, context.theme))
    }

    /** The text shown while the list is empty. */
    var message: String?
        get() = messageView.text?.toString()
        @JvmName("assignMessage")
        set(value) {
            setMessage(value)
        }

    fun setMessage(text: String?) {
        messageView.text = text
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the message when the list is empty and hides the view otherwise; the load is over either way. */
    fun showEmptyMessage(isEmpty: Boolean) {
        progressBar.visibility = GONE
        messageView.visibility = VISIBLE
        visibility = if (isEmpty) VISIBLE else GONE
    }

    /** Shows or hides the whole view (message and progress). */
    fun show(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /** Shows the progress indicator in place of the message while the list loads. */
    fun showLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) VISIBLE else GONE
        messageView.visibility = if (isLoading) GONE else VISIBLE
        if (isLoading) {
            visibility = VISIBLE
        }
    }
}
