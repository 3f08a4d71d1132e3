package app.factory.reward

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.reward.RewardProfileViewModel
import com.code.app.view.main.reward.model.BuyItem
import app.view.base.BindingAdapter
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper

/** Adapter for reward item options. */
open class RewardItemAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: RewardProfileViewModel,
    lifecycleOwner: LifecycleOwner,
    pageProvider: RefreshControl? = null,
    emptyMessageView: EmptyMessageView? = null,
    snackbar: SnackbarHelper? = null,
) : BindingAdapter<BuyItem>(
    layoutRes = layoutId,
    recyclerView = recyclerView,
    viewModel = viewModel,
    lifecycleOwner = lifecycleOwner,
    refreshController = pageProvider,
    emptyStateView = emptyMessageView,
    loadMoreCallback = snackbar,
)
{
    // The name the reward profile uses for the library's load-more switch.
    fun setLoadMoreEnabled(enabled: Boolean) = setEnableLoadMore(enabled)
}
