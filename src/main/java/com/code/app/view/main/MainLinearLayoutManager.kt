/*
 * Lays out RecyclerView items like a plain LinearLayoutManager, but pins the extra off-screen
 * layout space to 2 pixels on each side. Both the older and the newer extra-space hooks are
 * overridden, so whichever one RecyclerView calls gives the same amount.
 */
package com.code.app.view.main

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class MainLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 2
    }

    // Only a small fixed amount of extra space is laid out on either end.
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = 2
        extraLayoutSpace[1] = 2
    }

    /**
     * This constructor takes XML attributes and passes them to the base class, so a layout file
     * can name this manager.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

}
