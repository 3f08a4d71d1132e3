/*
 * Publishes mediaList as REMOVE_FROM_LIST through the shared media list update each time it runs,
 * whatever throwable arrives, including null. The controller, activity and view model it holds are
 * not read by invoke.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import androidx.fragment.app.FragmentActivity
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData

class RemoveFromListErrorCallback(
    val controller: EqualizerController,
    val mediaList: List<MediaData>,
    val activity: FragmentActivity,
    val mainViewModel: MainViewModel,
) : Function1<Throwable?, Unit> {
    override fun invoke(ex: Throwable?) {
        MusicPlayerHelper.mediaListUpdate.setValue(Pair(mediaList, MediaUpdateType.REMOVE_FROM_LIST))
    }
}
