/*
 * A BaseAdapter whose rows are data-bound ListViewHolders: the quick adapter's holder creation and
 * convert hooks are routed to createBindingHolder and bindItem, which subclasses override instead.
 * Every constructor argument except layoutRes defaults to null.
 */
package app.view.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.nativeview.AdFrequencyController
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.ui.layout.Tag2

abstract class BindingAdapter<T>(
    layoutRes: Int,
    recyclerView: RecyclerView? = null,
    viewModel: BaseListViewModel<List<T>>? = null,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null,
    refreshController: RefreshControl? = null,
    emptyStateView: Tag2? = null,
    loadMoreCallback: SnackbarHelper? = null
) : BaseAdapter<T, ListViewHolder>(
    layoutRes,
    recyclerView,
    viewModel,
    lifecycleOwner,
    refreshController,
    emptyStateView,
    loadMoreCallback
) {

    var bindCallback: ((ListViewHolder?, T) -> Unit)? = null
    var clickListener: AdFrequencyController? = null

    /**
     * The view must be non-null, or the !! throws.
     */
    open fun createBindingHolder(view: View?): ListViewHolder = ListViewHolder(view!!)

    override fun createBaseViewHolder(view: View): ListViewHolder = createBindingHolder(view)

    override fun convert(holder: ListViewHolder?, item: T) = bindItem(holder, item)

    /** Binds item to the row; subclasses that add to a row override this and call super first. */
    open fun bindItem(holder: ListViewHolder?, item: T) {
        // Without a clickListener the row's ad container is hidden; a null holder gives position
        // -1.
        clickListener?.run {
            tryShow(holder?.bindingAdapterPosition ?: -1, holder?.adContainer)
        } ?: holder?.adContainer?.setVisible(false)

        // 6 is the id of the item variable in the generated binding
        holder?.binding?.setVariable(6, item)
        holder?.binding?.executePendingBindings()
        // Runs last, after executePendingBindings, so it sees the bound views.
        bindCallback?.let {
            it(holder, item)
        }
    }

}
