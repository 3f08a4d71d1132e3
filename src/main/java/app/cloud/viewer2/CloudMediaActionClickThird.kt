/*
 * On click, leaves selection mode and then opens the playlist picker for the stored media. It
 * passes a CloudFileErrorHandler that wraps this action.
 */
package app.cloud.viewer2

import android.view.View
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment
import com.code.domain.app.model.CloudFile
import unnamed.CloudFileErrorHandler

class CloudMediaActionClickThird(private val fragment: CloudFileListFragment, private val hasPerms: List<*>, private val hasNoPerms: List<*>, private val media: List<CloudFile>) : (View) -> Unit {
    override fun invoke(view: View) {
        CloudFileListFragment.closeSelection(fragment)
        // The main view model's value is read at click time, not when the action is built.
        fragment.mediaActions.showPlaylistPicker(fragment, fragment.mainViewModel.value, media, CloudFileErrorHandler(3, this))
    }
}
