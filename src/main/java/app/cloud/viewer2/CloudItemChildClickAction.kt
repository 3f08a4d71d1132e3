/*
 * Passes a row child click, such as the options button, to the fragment's onItemChildClick with
 * the adapter, view and position unchanged.
 */
package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment

class CloudItemChildClickAction(private val fragment: CloudFileListFragment) : (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit {

    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        fragment.onItemChildClick(adapter, view, pos)
    }
}
