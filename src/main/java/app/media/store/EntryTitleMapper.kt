/*
 * Maps an album item to its albumId as a Kotlin function.
 */
package app.media.store

import app.library.model.AlbumItem

 object EntryTitleMapper: (AlbumItem) -> String {
     override fun invoke(album: AlbumItem): String = album.albumId
}
