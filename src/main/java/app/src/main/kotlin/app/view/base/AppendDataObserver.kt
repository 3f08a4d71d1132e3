package app.view.base

import androidx.lifecycle.Observer

class AppendDataObserver<T : Any>(private val adapter: BaseAdapter<T>, private val viewModel: BaseListViewModel<T>) : Observer<Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun onChanged(data : Any?) {
		val target = data as List<T>?
		if (target != null) {
			with(adapter) {
					this.data.addAll(target)
					// The range starts at the old size: appending 5 items to 20 reports an
					// insertion at 20 for 5.
					notifyItemRangeInserted(this.data.size - target.size + 0, target.size)
					updateLoadCount(target.size)
					
				viewModel.loading.j(false)
				finishLoading()
			}
		}
	}
}
