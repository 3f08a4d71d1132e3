/*
 * On a click, passes the details model's data list to the shared helper's play call, then forwards
 * the list the helper hands back to the actions' playFile. The list is read at click time, not at
 * construction.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.view.View
import app.factory.library.listdetails.DetailsDisplayModel
import app.view.base.BaseFragment

internal class PlayListAction(
    private val actions: MediaActions,
    private val parent: BaseFragment,
    private val listModel: DetailsDisplayModel
): (View) -> Unit {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = actions
    override fun invoke(view: View) {
        MusicPlayerHelper.playMediaList(
            parent, listModel.dataList
        ) { mediaList ->
            actions.playFile(mediaList)
        }
    }
}
