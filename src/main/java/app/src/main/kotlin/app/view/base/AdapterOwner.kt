package app.view.base

import d3.f0.a.n

/**
 * Overrides nothing from n; it only keeps a reference to the list view model.
 */
class AdapterOwner(private val viewModel: BaseListViewModel<*>) : n
