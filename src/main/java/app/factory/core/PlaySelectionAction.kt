/*
 * On a click, passes the selection fixed at construction to the shared helper's play call, then
 * forwards the list the helper hands back to the actions' playFile.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.view.View
import app.view.base.BaseFragment
import com.code.domain.app.model.MediaData

internal class PlaySelectionAction(
    private val actions: MediaActions,
    private val parent: BaseFragment,
    private val selection: List<MediaData>
) : (View) -> Unit {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = actions

    override fun invoke(view: View) {
        MusicPlayerHelper.playMediaList(
            parent, selection
        ) { list ->
            actions.playFile(list)
        }
    }

}
