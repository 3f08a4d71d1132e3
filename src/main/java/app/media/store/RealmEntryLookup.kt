package app.media.store

import android.webkit.MimeTypeMap
import app.library.model.AlbumItem
import io.realm.Realm
import java.io.File

 internal class RealmEntryLookup(private val albumStore: AlbumStore, private val id: String,
                                 private val name: String?, private val cover: String?): (Realm) -> AlbumItem {

    /**
     * Returns the stored album with this id, or a new unsaved one, then applies the name and cover.
     */
    override operator fun invoke(realm: Realm): AlbumItem {
        val result: AlbumItem? = realm.where(albumStore.entityInfo.getType())
                .equalTo(albumStore.entityInfo.key(), id).findFirst()?.let { realm.copyFromRealm(it) }
        return (result ?: AlbumItem().apply {
                    /*new album*/
                    albumId = this@RealmEntryLookup.id
                })
                .apply {
                    // The custom album name is kept in artistName (the name the library shows).
                    artistName = this@RealmEntryLookup.name
                    val cover = this@RealmEntryLookup.cover
                    // Only a path whose extension maps to an image MIME type is moved in as a new
                    // cover; anything else, including null, goes to the else branch.
                    if (cover != null && MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                    File(cover).extension)?.startsWith("image/") == true) {
                        val oldCover = coverImage
                        // Keeps the previous cover when moveCoverFile returns null.
                        coverImage = CoverFiles.moveCoverFile(albumStore.context, cover)
                                ?: oldCover

                        // Remove old one only if moved new one
                        if (oldCover != null && oldCover != coverImage) {
                            val ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                    File(oldCover).extension)
                            if (ext?.startsWith("image/") == true) File(oldCover).delete() //remove old cover if exist
                        }
                    } else {
                        // The old image file is deleted, then the non-image path or null is stored
                        // as the cover.
                        coverImage?.let {
                            val ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                    File(it).extension)
                            if (ext?.startsWith("image/") == true) File(it).delete() //remove old cover if exist
                        }
                        coverImage = cover
                    }
                }
    }

}
