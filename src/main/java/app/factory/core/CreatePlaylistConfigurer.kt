/*
 * Sets up a newly created playlist fragment by fetching its CreatePlaylistViewModel with the
 * parent's factory and seeding its selected media. The fragment passed in must be a BaseFragment
 * or the cast throws.
 */
package app.factory.core

import androidx.fragment.app.Fragment
import app.view.base.BaseFragment
import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist

class CreatePlaylistConfigurer(
    private val mediaActions: MediaActions,
    private val parent: BaseFragment,
    private val selectedMediaList: List<MediaData>?,
    private val editPlaylist: MediaPlaylist?
) : (Fragment) -> Unit {

    override fun invoke(p: Fragment) {

        /* Get view model */
        val viewModel =
            androidx.lifecycle.ViewModelProvider(
                (p as BaseFragment).viewModelStore,
                parent.viewModelFactory
            ).get(CreatePlaylistViewModel::class.java)

        /* Set data */
        viewModel.selectedMediaList = ArrayList<MediaData>().apply {
            selectedMediaList?.let(this@apply::addAll)

            // When editing, the playlist's media follow any selected media in one new list, and
            // duplicates are kept. For example, selected [A] with playlist [A,B] gives [A,A,B].
            if (editPlaylist != null) {
                viewModel.editPlaylist = editPlaylist
                addAll(editPlaylist.mediaList)
            }
        }

    }
}
