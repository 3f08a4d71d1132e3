/*
 * Load-more listener that asks the view model to fetch the next page unless loadMoreEnd is true; a
 * null view model, flag or value still counts as not ended.
 */
package app.view.base

import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreHelper(private val viewModel: BaseListViewModel<*>?) : BaseQuickAdapter.RequestLoadMoreListener {
	override fun onLoadMoreRequested() {
		if (viewModel?.loadMoreEnd?.value != true) {
			viewModel?.fetch()
		}
	}
}
