/*
 * On any value, stops the owner's refresh spinner; if the refresh control view is missing, nothing
 * happens.
 */
package app.factory.library.cloud

import androidx.lifecycle.Observer
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.custom.RefreshLayout

class RefreshStopObserver<T>(
    val owner: CloudListFragment
) : Observer<T> {

    override fun onChanged(t: T) {
        // Stop refresh
        (owner.findViewByIdOrNull(ViewIds.refreshControl) as RefreshLayout?)?.run { isRefreshing = false }
    }
}
