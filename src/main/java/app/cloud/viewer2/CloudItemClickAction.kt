/*
 * Passes a row click to the fragment's onItemClick. The adapter, view and position go through
 * unchanged, and no result is returned.
 */
package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment

class CloudItemClickAction(private val fragment: CloudFileListFragment) : (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit {

    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        fragment.onItemClick(adapter, view, pos)
    }
}
