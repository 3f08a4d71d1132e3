/*
 * Function object forwarding a child click's adapter, view and position to the download list
 * fragment's handler.
 */
package app.di.factory.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemChildClickReference(private val receiver: DownloadListFragment) :
    Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {
    override fun invoke(p1: BaseQuickAdapter<*, *>, p2: View, p3: Int) =
        receiver.onItemChildClick(p1, p2, p3)
}
