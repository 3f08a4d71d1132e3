/*
 * Stateless function object that maps a playlist to its name.
 */
package app.factory.core

import com.code.domain.app.model.MediaPlaylist

object PlaylistNameSelector : (MediaPlaylist) -> String {
    override fun invoke(p: MediaPlaylist): String = p.name
}
