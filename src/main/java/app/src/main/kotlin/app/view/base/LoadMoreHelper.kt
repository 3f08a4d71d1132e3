package app.view.base

class LoadMoreHelper(private val viewModel: BaseListViewModel<*>?) {
	fun loadMore() {
		// Fetches unless loadMoreEnd is exactly true; a null or unset value still fetches.
		if (viewModel?.loadMoreEnd?.value != true) {
			viewModel?.fetch()
		}
	}
}
