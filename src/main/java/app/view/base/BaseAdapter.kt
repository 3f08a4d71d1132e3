/*
 * Drives a BaseQuickAdapter list from a list view model: at construction it observes the model's
 * LiveData streams, attaches itself to the recycler view and wires load-more and pull-to-refresh
 * listeners. submitDiffList copies and diffs lists on a background dispatcher inside a main-thread
 * scope, so mData is only changed on the main thread. finishLoading resets the empty view, refresh
 * indicator, snackbar and load-more state once a load ends.
 */
package app.view.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.layout.BrvahLoadMoreView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.ui.layout.Tag2
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.RefreshStateHandler

abstract class BaseAdapter<T, VH : BaseViewHolder>(
    layoutRes: Int,
    recyclerView: RecyclerView?,
    viewModel: BaseListViewModel<List<T>>?,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner?,
    @JvmField
    val refreshController: RefreshControl?,
    @JvmField
    val emptyStateView: Tag2?,
    @JvmField
    val loadMoreCallback: SnackbarHelper?
) : BaseQuickAdapter<T, VH>(layoutRes) {

    /**
     * Created on the first submitDiffList call; MainScope runs launched blocks on the main
     * dispatcher.
     */
    private val diffScope by lazy {
        MainScope()
    }

    /**
     * The pending submission, cancelled by the next submitDiffList so only the newest list is
     * applied.
     */
    var submitJob: Job? = null

    init {
        setupObservers(recyclerView, viewModel, lifecycleOwner)
    }

    /**
     * Runs from init, so an override executes before the subclass's own property initializers.
     */
    open fun setupObservers(
        recyclerView: RecyclerView?,
        viewModel: BaseListViewModel<List<T>>?,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner?
    ) {
        viewModel?.run {
            if (lifecycleOwner != null) {
                reset.observe(lifecycleOwner, ListDataObserver(this@BaseAdapter, this))
                page.observe(lifecycleOwner, AppendDataObserver(this@BaseAdapter, this))
                loading.observe(lifecycleOwner, RefreshStateHandler(0, this@BaseAdapter))
                message.observe(lifecycleOwner, MessageObserver(this@BaseAdapter, this))
                loadMoreEnd.observe(lifecycleOwner, RefreshStateHandler(1, this@BaseAdapter))
            }
        }
        // Without a recycler view, no load-more or refresh listener is set.
        if (recyclerView != null) {
            attachRecyclerView(recyclerView)

            // The adapter's recycler view is set only while it is still null, so an earlier
            // value is kept.
            setOnLoadMoreListener(LoadMoreHelper(viewModel), recyclerView)

            refreshController?.setRefreshListener(AdapterOwner(viewModel))
        }

        // Load more starts disabled even when a listener is set, so it must be enabled later.
        setLoadMoreView(BrvahLoadMoreView())
        setEnableLoadMore(false)
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    /**
     * Duplicates by equals are ignored: with data [a, b], insertItem(0, b) leaves it unchanged.
     */
    open fun insertItem(position: Int, item: T) {
        if (data.indexOf(item) == -1) {
            addData(position, item)
        }
    }

    fun forEachItem(action: (item: T) -> Unit) {
        // Positions where getItem returns null are skipped.
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item != null)
                action(item)
        }
    }

    fun forEachIndexed(action: (position: Int, item: T) -> Unit) {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item != null)
                action(i, item)
        }
    }

    /**
     * Both indices must be valid positions in data.
     */
    fun swapItems(src: Int, dest: Int) {
        // For example, src 0 and dest 2 on [a, b, c] give [c, b, a].
        val item = data[src]
        data[src] = data[dest]
        data[dest] = item
        notifyItemMoved(src, dest)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshController?.setAllowRefresh(enabled)
    }

    fun submitDiffList(data: List<T>, callback: (() -> Unit)? = null) {
        // A cancelled submission stops at its next suspension, before mData changes, and its
        // callback is never invoked.
        submitJob?.cancel()
        submitJob = diffScope.launch {
            // Copying first means later changes to the caller's list do not alter this submission.
            val copy = withContext(Dispatchers.Default) {
                ArrayList(data)
            }

            // With either side empty there is nothing to diff, so the list is replaced with one
            // full refresh. For example, an empty old list and three new items leave mData with
            // three items.
            if (copy.isEmpty() || mData.isEmpty()) {
                if (copy !== mData) {
                    mData.clear()
                    mData.addAll(copy)
                }
                notifyDataSetChanged()
                callback?.invoke()
                return@launch
            }

            val cb = DiffCallback(
                mData,
                copy
            )
            val diffResult = withContext(Dispatchers.Default) {
                androidx.recyclerview.widget.DiffUtil.calculateDiff(cb, true)
            }
            // mData is replaced only after the diff finishes, so the callback compares the old
            // contents with the new.
            mData.clear()
            mData.addAll(copy)

            diffResult?.let {
                it.dispatchUpdatesTo(this@BaseAdapter)
            } ?: notifyDataSetChanged()

            callback?.invoke ( )
            submitJob = null
        }
    }

    companion object {
        /**
         * Precondition: emptyStateView must be an EmptyMessageView and refreshController a
         * RefreshLayout, or the casts throw. The empty message shows when itemCount is 0.
         */
        @JvmStatic
        fun BaseAdapter<*, *>.finishLoading() {
            emptyStateView?.let {
                (it as EmptyMessageView).showEmptyMessage(itemCount == 0)
            }
            refreshController?.let {
                (it as RefreshLayout).setRefreshing(false)
            }
            loadMoreCallback?.showSnackbar(false)
            loadMoreComplete()
        }
    }

}
