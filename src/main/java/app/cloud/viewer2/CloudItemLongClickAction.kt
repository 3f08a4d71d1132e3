/*
 * Passes a row long click to the fragment's onItemLongClick. It returns that Boolean as is, and
 * CloudItemLongClickListener hands it back to the adapter.
 */
package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment

class CloudItemLongClickAction(private val fragment: CloudFileListFragment) : (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Boolean {

    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int): Boolean {
        return fragment.onItemLongClick(adapter, view, pos)
    }
}
