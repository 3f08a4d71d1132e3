/*
 * On click, leaves selection mode and then passes the stored media list to updateMediaList with
 * false. It also passes a CloudFileErrorHandler that wraps this action.
 */
package app.cloud.viewer2

import android.view.View
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment
import com.code.domain.app.model.CloudFile
import unnamed.CloudFileErrorHandler

class CloudMediaActionClickSecond(private val fragment: CloudFileListFragment, private val hasPerms: List<*>, private val hasNoPerms: List<*>, private val media: List<CloudFile>) : (View) -> Unit {

    override fun invoke(view: View) {
        // Selection is closed before the update starts.
        CloudFileListFragment.closeSelection(fragment)
        fragment.mediaActions.updateMediaList(fragment, media, false, CloudFileErrorHandler(2, this))
    }
}
