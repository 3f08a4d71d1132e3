/*
 * On click, posts the player tab as the main view model's selected content view.
 */
package app.queue.list

import android.view.View
import app.view.main.tabs.MainTab

class OpenPlayerClickListener(
    private val fragment: QueueFragment
) : View.OnClickListener {

    override fun onClick(p1: View?) {
        // postValue makes this an asynchronous update that observers receive later.
        fragment.mainViewModel.selectedContentView.postValue(MainTab.PLAYER)
    }

}
