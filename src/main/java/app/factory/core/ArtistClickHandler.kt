/*
 * Click handler that opens the details list for one artist. It asks MediaActions to show a list
 * fragment built from a DetailsDisplayModel of that artist, in the given container through the
 * given fragment manager.
 */
package app.factory.core

import android.view.View
import app.view.base.BaseFragment
import app.factory.library.listdetails.DetailsDisplayModel
import com.code.app.sheetview.SheetView
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaArtist

class ArtistClickHandler(
    private val artist: MediaArtist,
    private val mediaActions: MediaActions,
    private val mainViewModel: MainViewModel,
    private val sheet: SheetView,
    private val parent: BaseFragment,
    private val containerId: Int,
    private val fragmentManager: androidx.fragment.app.FragmentManager
) : (View) -> Unit {

    override fun invoke(p: View) {

        // The clicked view is not read, so every click opens the same artist.
        mediaActions.showListFragment(
            parent,
            DetailsDisplayModel(artist),
            containerId,
            fragmentManager
        )
    }
}
