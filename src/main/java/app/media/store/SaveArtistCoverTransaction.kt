/*
 * Runs inside a Realm transaction to set or clear an artist's cover image and returns a detached
 * ArtistItem. It looks the artist up by a trimmed, lowercased id, or builds a new item if none
 * exists. It then either moves a new image file to the cover path or stores the given value as it
 * is, and deletes replaced image files from disk.
 */
package app.media.store

import android.webkit.MimeTypeMap
import app.library.model.ArtistItem
import io.realm.Realm
import java.io.File

class SaveArtistCoverTransaction(
    val repository: ArtistRepository,
    val originalName: String?,
    val name: String,
    val cover: String?
) : Function1<Realm, ArtistItem> {
    override fun invoke(realm: Realm): ArtistItem {
        // originalName must be non-null here, because the cast throws on null. Example: "  The
        // Band " becomes the id "the band".
        val artistId = (originalName as CharSequence).trim().toString().lowercase()
        val query = realm.where(repository.entityInfo.getType())
        // The entity key is artistName, so the lookup goes by the primary key field instead.
        query.equalTo("artistId", artistId)
        // copyFromRealm yields an unmanaged copy, so changes to it do not write to the stored
        // object.
        val artistDb = (query.findFirst())?.let { realm.copyFromRealm(it) }?.let {
            it as ArtistItem
        } ?: ArtistItem().apply {
            this.artistId = artistId
            artistName = name
        }
        if (cover != null) {
            val ext = File(cover).extension
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            // Only a cover whose extension maps to an image MIME type takes the move path; a
            // non-image or unknown extension falls through and is stored as given.
            if (mime?.contains("image/") == true) {
                // Move the new cover into place and drop the replaced image file
                val oldCover = artistDb.artistArt
                val newCover = MediaScanner.moveCoverFile(repository.context, cover, MediaScanner.coverPathFor(repository.context, name, true))
                // If the move returns null, the old cover stays; the old file is deleted only when
                // it differs from the path now stored.
                artistDb.artistArt = newCover ?: oldCover
                oldCover?.let {
                    if (it != artistDb.artistArt) {
                        val oldExt = File(it).extension
                        val oldMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(oldExt)
                        if (oldMime?.contains("image/") == true) File(it).delete()
                    }
                }
                return artistDb
            }
        }
        // Reached for a null or non-image cover: any existing image file is deleted before the new
        // value replaces it.
        artistDb.artistArt?.let { oldCover ->
            val oldExt = File(oldCover).extension
            val oldMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(oldExt)
            if (oldMime?.contains("image/") == true) {
                File(oldCover).delete()
            }
        }
        artistDb.artistArt = cover

        val artistArt = artistDb.artistArt

        // With no cover left, the file at the cover path computed with false for this name is also
        // deleted.
        if (artistArt == null || artistArt.isEmpty()) {
            MediaScanner.coverPathFor(repository.context, name, false)?.let {
                File(it).delete()
            }
        }
        return artistDb
    }
}
