/*
 * Loads a paged source one page at a time and accumulates every loaded page in the shared pages
 * object. load starts a fetch only when no load is pending and pages reports a next page. The
 * subclass's fetch receives a LoadCallback, whose onResult merges the new items and nextKey into
 * pages, updates state and hands the page plus the accumulated pages to the listener. Every
 * instance reads and writes state through one lock held in the companion. destroy empties items
 * and resets nextKey to null, which hasNextPage treats as having a next page.
 */
package app.paging

import app.model.Pageable
import app.model.PagedList
import core.usecase.ResultCallback
import app.util.Disposable

abstract class PagedLoader<T> : Disposable {

    companion object {
        private val LOCK = Object()
    }

    /**
     * Returns true only when a fetch was started. With no next page, the listener is called at
     * once with an empty page and no error.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(listener: (result: Pageable<Any>, pagination: Pageable<Any>, error: Throwable?) -> Unit): Boolean {
        synchronized(LOCK) {
            val pending = synchronized(LOCK) { state == 1 }
            if (pending) return false

            val hasNextPage = pages.hasNextPage()
            if (hasNextPage) {
                updateState(1)
                // fetch runs while LOCK is held, so a callback on this thread re-enters the lock
                // without blocking.
                fetch(LoadCallback(listener))
            } else {
                listener.invoke(PagedList<Any>().apply {
                    nextKey = null
                    items = arrayListOf()
                }, pages, null)
            }

            return hasNextPage
        }
    }


    @Suppress("UNCHECKED_CAST")
    inner class LoadCallback(private val listener: ((result: Pageable<Any>, pagination: Pageable<Any>, error: Throwable?) -> Unit)?) : ResultCallback<Pageable<*>> {

        override fun onResult(result: Pageable<*>?, error: Throwable?) {
            if (error == null) {
                (pages as PagedList<Any>).apply {
                    items.addAll((result!! as PagedList<Any>).items)
                    nextKey = result.nextKey
                }
                updateState(2)
                listener?.invoke(result as Pageable<Any>, pages, null)
            } else {
                // On failure, state drops back to 0 when nothing has been loaded yet; with earlier
                // pages kept, it returns to 2 so they still count.
                updateState(if ((pages as PagedList<*>).items.isEmpty()) 0 else 2)
                listener?.invoke(PagedList(), pages, error)
            }
        }

        /** Same as onResult, as the loaders' fetch callbacks name it. */
        fun handleResult(result: Pageable<*>?, error: Throwable?) = onResult(result, error)
    }

    abstract fun fetch(callback: LoadCallback)

    fun updateState(state: Int) {
        synchronized(LOCK) { this.state = state }
    }

    // 0 = no pages loaded, 1 = loading, 2 = pages loaded
    var state = 0
    var pages: Pageable<Any> = PagedList<Any>()
    protected var attributes = hashMapOf<String, Any>()

    /** The key of the page after those loaded (null before the first page, "-1" after the last). */
    protected val Pageable<*>.nextKey: Any?
        get() = (this as? PagedList<*>)?.nextKey

    fun putAttribute(key: String, value: Any) {
        attributes[key] = value
    }


    @Suppress("UNCHECKED_CAST")
    override fun destroy() {
        (pages as PagedList<*>).items.clear()
        (pages as PagedList<Any>).nextKey = null
    }
}
