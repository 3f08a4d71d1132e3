package app.cloud.viewer2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.domain.app.model.CloudFile
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * Base adapter for cloud file lists; every row holder gets ibOptions passed to addOnClickListener.
 */
abstract class CloudFileBaseAdapter(
        recyclerView: RecyclerView, layoutId: Int, viewModel: CloudFileListViewModel, lifecycleOwner: LifecycleOwner,
        refreshControl: RefreshControl?, emptyMessageView: EmptyMessageView?, snackbarHelper: SnackbarHelper?
) : BindingAdapter<CloudFile>(layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyMessageView, snackbarHelper) {

    override fun createBindingHolder(view: View?): ListViewHolder {
        return super.createBindingHolder(view).apply {
            addOnClickListener(R.id.ibOptions)
        }
    }

    /**
     * Calls super.createBindingHolder rather than this class's override, so addOnClickListener runs
     * once and both paths yield the same holder.
     */
    override fun createBaseViewHolder(view: View): ListViewHolder {
        return super.createBindingHolder(view).apply {
            addOnClickListener(R.id.ibOptions)
        }
    }
}
