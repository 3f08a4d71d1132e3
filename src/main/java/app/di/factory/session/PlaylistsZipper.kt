package app.di.factory.session

import android.content.Context
import app.factory.library.home.PlaylistsFragment
import com.code.domain.app.model.MediaPlaylist

/**
 * Type parameters match the seven sources zipped in LibraryLoader and the List<MediaPlaylist>
 * result.
 */
class PlaylistsZipper<T1, T2, T3, T4, T5, T6, T7, R>(val loader: LibraryLoader, val context: Context) :
    io.reactivex.rxjava3.functions.Function7<Any, Any, Any, Any, Any, Any, Any, Any> {

    /** The seven loaded rows in the home order the user saved (the home sort screen), matched by title. */
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any, t6: Any, t7: Any): Any {
        val order = PlaylistsFragment.loadPlaylistList(context).map { it.title }
        return listOf(t1, t2, t3, t4, t5, t6, t7).sortedBy { order.indexOf((it as MediaPlaylist).name) }
    }
}
