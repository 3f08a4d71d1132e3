package com.code.app.view.more.apps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of the More tab's promoted-apps row (list_item_more_app, MoreAppsBinding): it holds the
 * section header and the horizontal list of apps.
 */
class MoreAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
