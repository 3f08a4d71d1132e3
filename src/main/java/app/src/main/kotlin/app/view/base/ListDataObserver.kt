/*
 * LiveData observer that replaces an adapter's whole list. Adapters with stable ids get a diffed
 * submission; others have their data swapped in place and fully redrawn. In both cases the
 * load-more flag is restored and the loading flag cleared.
 */
package app.view.base

import androidx.lifecycle.Observer
import app.view.base.BaseAdapter.Companion.finishLoading
import unnamed.DeferredTask

class ListDataObserver<T>(
	val adapter: BaseAdapter<T, *>,
	private val viewModel: BaseListViewModel<*>
) : Observer<Any?> {
	
	@Suppress("UNCHECKED_CAST")
	override fun onChanged(data : Any?) {
		val target = data as List<T>?
		if (target != null) {
			with(adapter) {
				// The load-more flag is read before the update and handed back to
				// setEnableLoadMore afterwards.
				val enabled = isLoadMoreEnable
				if (hasStableIds()) {
					submitDiffList(target, DeferredTask(4, this@ListDataObserver))
				} else {
					// The identity check skips the copy when the adapter already holds this very
					// list, since clearing it first would also empty target.
					if (target !== this.data) {
						this.data.clear()
						this.data.addAll(target)
					}
					notifyDataSetChanged()
					finishLoading()
				}
				
				setEnableLoadMore(enabled)
				viewModel.loading.postValue(false)
			}
		}
	}
}
