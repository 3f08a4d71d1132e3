/*
 * LiveData observer for paged results: a non-null list is appended to the adapter, then the view
 * model's loading flag is cleared and the adapter's loading finished; null values are ignored.
 */
package app.view.base

import androidx.lifecycle.Observer
import app.view.base.BaseAdapter.Companion.finishLoading

class AppendDataObserver<T>(private val adapter: BaseAdapter<T, *>, private val viewModel: BaseListViewModel<*>) : Observer<Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun onChanged(data : Any?) {
		val target = data as List<T>?
		if (target != null) {
			with(adapter) {
					addData(target)
					
				viewModel.loading.postValue(false)
				finishLoading()
			}
		}
	}
}
