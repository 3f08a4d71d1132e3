package unnamed

import androidx.lifecycle.ViewModelProvider
import app.factory.core.MediaActions
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment

/** The media actions injected into the cloud file list (ViewClickHandler4 kind 0). */
fun CloudFileListFragment.getMediaActions(): MediaActions = mediaManager

/** The activity's MainViewModel, looked up through the fragment's factory when first read. */
val CloudFileListFragment.mainViewModelDelegate: Lazy<MainViewModel>
    get() = lazy { ViewModelProvider(requireActivity().viewModelStore, viewModelFactory).get(MainViewModel::class.java) }

/** Ends selection mode, which closes the drive screen's selection actions. */
fun CloudFileListFragment.dismissActionSheet() {
    if (CloudDriveFragment.isSelecting?.value == true) {
        CloudDriveFragment.isSelecting?.postValue(false)
    }
}

/** Forgets the selected files. */
fun CloudFileListFragment.clearSelection() = selectedItems.clear()
