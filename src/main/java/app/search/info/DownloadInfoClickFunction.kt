/*
 * Forwards a clicked view to the edit fragment's download-info handler.
 */
package app.search.info

import android.view.View

class DownloadInfoClickFunction(private val fragment: MediaEditFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.onDownloadInfoClick(p1)
    }
}
