/*
 * Maps in both directions between the Realm-stored MediaTrack and the domain MediaData. convert
 * parses the string id into an Int, decodes hex colour strings and JSON equaliser settings, and
 * turns a cover path into either a plain image path or an AudioEmbeddedCover. reverse re-encodes
 * these values as strings. hasMetaChanged travels only from MediaTrack to MediaData.
 */
package app.cloud.mapper

import android.webkit.MimeTypeMap
import app.convert.Converter
import app.config.ConfigFileStore
import app.library.model.MediaTrack
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.ColorPalette
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaData
import io.realm.RealmList
import java.io.File
import javax.inject.Inject

class MediaDataMapper @Inject constructor() : Converter<MediaTrack, MediaData>() {

    /**
     * Creates a new MediaTrack holding the string forms of the domain values.
     */
    override fun reverse(data: MediaData): MediaTrack {
        return MediaTrack().apply {
            id = data.id.toString()
            title = data.title

            mediaStoreSupported = data.mediaStoreSupported
            isCloudFile = data.isCloudFile
            cloudDrive = data.cloudDriveName
            cloudFileId = data.cloudFileId
            cloudFilePath = data.cloudFilePath
            url = data.url

            artistOriginalName = data.artistOriginalName
            artist = data.singer
            albumId = data.albumId
            album = data.album
            albumCustomCover = data.albumCustomCover
            // Genres are copied into a new RealmList; a null list stays null.
            genres = data.genres?.let { RealmList<String>(*it.toTypedArray()) }

            size = data.size
            duration = data.songDuration
            createdAt = data.createdAt
            modifiedAt = data.modifiedAt
            lastPlayedAt = data.lastPlayedAt
            playedCount = data.playedCount

            favorite = data.isFavorite
            bitrate = data.bitrate
            trackNumber = data.trackNumber

            // Colours are kept as hex strings, which convert reads back with
            // ColorPalette.fromHexString.
            colorVibrant = data.colorVibrant?.toHexString()
            colorDark = data.colorDark?.toHexString()
            colorDominant = data.colorDominant?.toHexString()
            colorGenerationDate = data.colorGenerationDate

            containsArtwork = data.containsArtwork

            // Equaliser settings are serialised to JSON through ConfigFileStore, and convert
            // parses them back.
            equalizerSettings = data.equalizerSettings?.let { ConfigFileStore.toJson(it) }

            // An embedded cover is stored by its url and a plain path as it is; any other cover
            // type becomes null.
            coverImage = data.coverImage.let {
                when (it) {
                    is AudioEmbeddedCover -> it.url
                    is String -> it
                    else -> null
                }
            }
        }
    }

    override fun convert(item: MediaTrack): MediaData {
        return MediaData(item.title, item.url).apply {
            // toInt throws NumberFormatException for a non-numeric id; "42" becomes 42.
            id = item.id.toInt()
            mediaStoreSupported = item.mediaStoreSupported
            isCloudFile = item.isCloudFile
            cloudDriveName = item.cloudDrive
            cloudFileId = item.cloudFileId
            cloudFilePath = item.cloudFilePath
            hasMetaChanged = item.hasMetaChanged

            artistOriginalName = item.artistOriginalName
            singer = item.artist
            albumId = item.albumId
            album = item.album
            albumCustomCover = item.albumCustomCover
            genres = item.genres?.toList()

            size = item.size
            songDuration = item.duration
            createdAt = item.createdAt
            modifiedAt = item.modifiedAt
            lastPlayedAt = item.lastPlayedAt
            playedCount = item.playedCount

            isFavorite = item.favorite
            bitrate = item.bitrate
            trackNumber = item.trackNumber

            colorVibrant = item.colorVibrant?.let { ColorPalette.fromHexString(it) }
            colorDark = item.colorDark?.let { ColorPalette.fromHexString(it) }
            colorDominant = item.colorDominant?.let { ColorPalette.fromHexString(it) }
            colorGenerationDate = item.colorGenerationDate

            // Artwork is also assumed present when colours were generated before the last
            // modification: colorGenerationDate 1000 with modifiedAt 2000 gives true even if the
            // stored flag is false.
            containsArtwork = item.containsArtwork || item.colorGenerationDate < item.modifiedAt

            // Unparseable JSON leaves equalizerSettings null instead of failing the whole
            // conversion.
            equalizerSettings = try {
                item.equalizerSettings?.let { ConfigFileStore.fromJson(it, EqualizerSettings::class.java) }
            } catch (e: Throwable) { null }

            // A cover path that is not an image file refers to artwork embedded in the audio file
            item.coverImage?.let {
                // "cover.jpg" maps to image/jpeg and is kept as a path. "song.mp3" maps to
                // audio/mpeg and becomes an AudioEmbeddedCover, built from the containsArtwork
                // value set above and the modification time. An unknown extension yields null, so
                // it also counts as embedded.
                val cover: Any? = when {
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(File(it).extension)?.startsWith("image/") ?: false -> it
                    else -> AudioEmbeddedCover(it, containsArtwork, item.modifiedAt)
                }
                coverImage = cover
            }
        }
    }
}
