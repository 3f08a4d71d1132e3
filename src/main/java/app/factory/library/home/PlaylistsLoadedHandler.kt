/*
 * Passes a copy of the loaded items, with the main view model's artists, to the home model, then
 * posts false to refreshRequest; postValue works from any thread.
 */
package app.factory.library.home

import com.code.domain.app.model.MediaData

class PlaylistsLoadedHandler(private val fragment: PlaylistsFragment) : (List<MediaData>) -> Unit {
    override fun invoke(homeItems: List<MediaData>) {
        fragment.homeModel.updatePlaylists(fragment.resources, homeItems.toList(), fragment.mainViewModel.artists)
        fragment.homeListViewModel.refreshRequest.postValue(false)
    }
}
