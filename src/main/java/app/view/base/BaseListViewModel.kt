package app.view.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A list screen's model, which BaseAdapter observes: [reset] replaces the list, [page] appends a
 * page, [loading] and [loadMoreEnd] drive the indicators, [message] is a text to show (null or
 * empty hides it).
 */
abstract class BaseListViewModel<T> : ViewModel() {
    val reset = MutableLiveData<T>()
    val page = MutableLiveData<T>()
    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String?>()
    val loadMoreEnd = MutableLiveData<Boolean>()

    /** Loads the next part of the list (all of it for a list without pages). */
    abstract fun fetch()

    /** Loads the list again from its start. */
    abstract fun reload()
}
