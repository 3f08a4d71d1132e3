package com.code.app.view.base

/** The row holder with a data binding: the same holder the app's adapters create. */
typealias DataBindingViewHolder = app.view.base.ListViewHolder
