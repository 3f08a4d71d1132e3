package com.code.app.view.main

import com.code.app.view.custom.NestedRecyclerView

/** The main pager's settle listener: NestedRecyclerView tells [fragment] which page it came to rest on. */
class MainFragmentScrollListener(val fragment: MainFragment) : NestedRecyclerView.ScrollStateChangeListener
