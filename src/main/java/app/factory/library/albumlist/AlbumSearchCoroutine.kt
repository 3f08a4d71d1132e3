/*
 * Keeps, in their original order, the albums whose title contains searchQuery when accents are
 * ignored; nothing inside suspends.
 */
package app.factory.library.albumlist

import app.util.TextUtils2
import com.code.domain.app.model.MediaAlbum

suspend fun searchAlbums(albums: List<MediaAlbum>, searchQuery: String): List<MediaAlbum> {
    return albums.filter {
        TextUtils2.containsIgnoringAccents(it.title, searchQuery)
    }
}
