/*
 * Supplies the Library pager with its tabs and with a fragment for each tab. The tab list comes
 * from LibraryFragment.loadTabs. createFragment picks a fragment class name by the tab's
 * string-resource id. It then hands that name to FragmentHolder along with this adapter's
 * FragmentManager and null, and returns the fragment that FragmentHolder creates.
 */
package app.library.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.factory.library.albumlist.AlbumListFragment
import app.factory.library.artistlist.ArtistListFragment
import app.factory.library.cloud.CloudListFragment
import app.factory.library.folderlist.FolderListFragment
import app.factory.library.genrelist.GenreListFragment
import app.factory.library.home.PlaylistsFragment
import app.factory.library.medialist.MediaListFragment
import app.library.playlist.LibraryPlaylistFragment
import app.view.base.FragmentHolder
import app.view.base.LibraryTabAdapter
import app.view.base.NamedItem
import com.flowiemusic.tiles.mp3.player.magictiles.R

class LibraryPagerAdapter(context: Context, val fm: FragmentManager)
    : LibraryTabAdapter(context, fm) {

    /**
     * Delegates to LibraryFragment.loadTabs, so the tab set and its order are decided there.
     */
    override fun getTabs(context: Context): List<NamedItem> = LibraryFragment.loadTabs(context)

    /**
     * The position is not used and only tab.id decides the class; an id that matches none of the
     * seven listed resources falls back to MediaListFragment.
     */
    override fun createFragment(
        tab: NamedItem,
        position: Int
    ): Fragment =
        FragmentHolder(
            when (tab.id) {
                R.string.library_tab_home -> PlaylistsFragment::class.java.name
                R.string.library_tab_playlist -> LibraryPlaylistFragment::class.java.name
                R.string.library_tab_albums -> AlbumListFragment::class.java.name
                R.string.library_tab_artists -> ArtistListFragment::class.java.name
                R.string.library_tab_genres -> GenreListFragment::class.java.name
                R.string.library_tab_folders -> FolderListFragment::class.java.name
                R.string.library_tab_cloud -> CloudListFragment::class.java.name
                else -> MediaListFragment::class.java.name
            },
            fm,
            null
        ).createFragment()
}
