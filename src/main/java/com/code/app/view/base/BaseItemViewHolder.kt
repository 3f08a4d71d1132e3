package com.code.app.view.base

/** The list adapters' item holder under the name the player pager uses. */
typealias BaseItemViewHolder = app.view.base.ListViewHolder
