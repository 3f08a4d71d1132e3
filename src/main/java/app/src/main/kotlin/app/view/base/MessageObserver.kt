/*
 * Observer for the view model's message text: null or empty hides the snackbar, and any other text
 * is set on the load-more callback and shown. Whatever the message, the loading flag is then
 * posted false.
 */
package app.view.base

import androidx.lifecycle.Observer
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout

class MessageObserver<T>(private val activity : BaseAdapter<T, *>, private val viewModel : BaseListViewModel<*>) : Observer<Any?> {
	override fun onChanged(data : Any?) {
		val target = data as String?
		if (target.isNullOrEmpty()) {
			// Both views are optional, so the safe calls make every step a no-op when the adapter
			// lacks them.
			activity.loadMoreCallback?.showSnackbar(false)
		} else {
			activity.loadMoreCallback?.message = target
			activity.loadMoreCallback?.showSnackbar(true)
		}

		// make sure that the load and refresh indicators disappear.

		(activity.emptyStateView as EmptyMessageView?)?.showLoading(false)
		(activity.refreshController as RefreshLayout?)?.setRefreshing(false)

		viewModel.loading.postValue(false)
	}
}
