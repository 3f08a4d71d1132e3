/*
 * Draws each cloud file row on top of the base binding. It marks the row as selected and shows or
 * hides its options button, using the drive's shared selection flag and the fragment's selected
 * keys. The second constructor passes the fragment as both the fragment and the lifecycle owner.
 */
package app.cloud.viewer2

import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.ListViewHolder
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListViewModel
import com.code.domain.app.model.CloudFile

class CloudFileAdapter(
    private val fragment: CloudFileListFragment, recyclerView: RecyclerView, layoutId: Int, viewModel: CloudFileListViewModel, lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?, emptyMessageView: EmptyMessageView?, snackbarHelper: SnackbarHelper?
) : CloudFileBaseAdapter(recyclerView, layoutId, viewModel, lifecycleOwner, refreshControl, emptyMessageView, snackbarHelper) {

    /** As CloudFileListFragment builds it: the fragment is also the lifecycle owner. */
    constructor(
        lifecycleOwner: CloudFileListFragment, recyclerView: RecyclerView, layoutId: Int, loader: CloudFileListViewModel,
        viewModelStoreOwner: ViewModelStoreOwner, swipeRefreshLayout: RefreshControl?, emptyMessageView: EmptyMessageView?,
        statusCallback: SnackbarHelper?
    ) : this(lifecycleOwner, recyclerView, layoutId, loader, lifecycleOwner as LifecycleOwner, swipeRefreshLayout, emptyMessageView, statusCallback)

    /**
     * The base bind runs first, so the selection state and the options visibility set below take
     * precedence over it.
     */
    override fun bindItem(holder: ListViewHolder?, item: CloudFile) {
        super.bindItem(holder, item)
        holder?.itemView?.run {
            // A row is selected only when selection mode is on and the item's hashCode is found in
            // selectedItems. A null flag counts as off. So a stored item shows as unselected once
            // selection ends.
            isSelected = CloudDriveFragment.isSelecting?.value == true && fragment.selectedItems.indexOfKey(item.hashCode()) >= 0
            findViewById<ImageButton>(ViewIds.ibOptions).run {
                // The options button shows only for files outside selection mode. Directories, or
                // any row while selecting, get GONE.
                visibility = if (!item.isDirectory && CloudDriveFragment.isSelecting?.value != true) {
                    View.VISIBLE
                } else View.GONE
            }
        }
    }
}
