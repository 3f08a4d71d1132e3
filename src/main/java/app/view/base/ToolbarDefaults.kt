package app.view.base

import androidx.appcompat.widget.Toolbar

/** BaseFragment.configureToolbar with its defaults: the given menu (none by default), no navigation icon. */
fun BaseFragment.configureToolbarDefaults(toolbar: Toolbar, menuResId: Int? = null) =
    configureToolbar(toolbar, menuResId, null)
