/*
 * Forwards a long click to the download list fragment's handler and returns its Boolean as the
 * handled flag.
 */
package app.di.factory.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemLongClickReference(private val receiver: DownloadListFragment) :
    Function3<BaseQuickAdapter<*, *>, View, Int, Boolean> {
    override fun invoke(p1: BaseQuickAdapter<*, *>, p2: View, p3: Int): Boolean =
        receiver.onItemLongClick(p1, p2, p3)
}
