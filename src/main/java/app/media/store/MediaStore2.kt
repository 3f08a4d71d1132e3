/*
 * Builds the music library as a Realm repository of tracks. loadTracks zips the stored tracks,
 * albums and artists, then combines and filters them. loadTracks, loadAllTracks and cacheMediaList
 * all end in filterScannedTracks, which reads the blacklist and minimum duration from shared
 * preferences. readTrackFromCursor turns a media store row into a track and can read duration,
 * bitrate and genres from the file; updateTrack then carries stored user data onto it.
 * readTrackMetadata builds a track only from a file's tags, and mergeTrackInfo fills one track's
 * gaps from another found by path.
 */
package app.media.store

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_GENRE
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import app.library.model.AlbumItem
import app.library.model.ArtistItem
import app.library.model.MediaTrack
import app.library.model.TrackFieldSpec
import app.media.sync.realm.EntityRealmRepository
import app.util.FlowableFactory
import io.reactivex.rxjava3.core.Flowable
import io.realm.RealmList
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import unnamed.ListTransformer
import app.logging.Timber

/**
 * albumDS and artistDS supply the album and artist lists zipped in loadTracks; preferences holds
 * the scanner blacklist and minimum duration used by filterScannedTracks.
 */
class MediaStore2 @Inject constructor(val context: Context,
                                               private val albumDS: AlbumStore,
                                               private val artistDS: ArtistRepository,
                                               val preferences: SharedPreferences)
    : EntityRealmRepository<MediaTrack>(TrackFieldSpec() ) {

    /**
     * zip pairs emissions from the three findAll streams in order, so a result appears only after
     * all three have emitted. sort and skipMetaIfMediaStore go to the combiner, sort and
     * allowNonMedia to the filter step.
     */
    fun loadTracks(sort: Boolean = false, skipMetaIfMediaStore: Boolean = false, allowNonMedia: Boolean = false )
            : Flowable<List<MediaTrack>>  {
        return Flowable
                .zip<List<MediaTrack>, List<AlbumItem>, List<ArtistItem>, List<MediaTrack>>(findAll(), albumDS.findAll(),
                        artistDS.findAll(), LoadTracksCombiner(this, sort, skipMetaIfMediaStore))
                .flatMap(FilterTracksFunction(this, sort, allowNonMedia))
                .map { filterScannedTracks(this, it) }
    }


    /**
     * The returned Flowable runs MaybeOnSubscribe with this store and the path on subscription.
     */
    internal fun fetchTrackByPath(path: String): Flowable<MediaTrack> =
            FlowableFactory.createFlowable(onSubscribe = MaybeOnSubscribe(this, path))

    /**
     * Returns null if either track is null. When track has a title, trackInput takes that title,
     * becomes a non-cloud track at path, and fills each empty album, albumId, artist, original
     * artist and genres, and each zero size or duration, from track; its created and modified
     * times are always overwritten. With an empty title trackInput comes back unchanged. Example:
     * trackInput duration 0 and track duration 215000 gives 215000, while a trackInput duration of
     * 180000 is kept.
     */
    internal fun mergeTrackInfo(track : MediaTrack?, trackInput : MediaTrack?, path: String): MediaTrack? {
        if (track == null || trackInput == null) return null
        if( track.title.isNotEmpty()) {
                 trackInput.setTitleInternal(track.title )
                 trackInput.cloudFile = false
                 trackInput.setUrlInternal(path )
                 if(trackInput.album.isNullOrEmpty()) trackInput.album =  track.album
                 if(trackInput.albumId == null )  trackInput.albumId =  track.albumId
                 if( trackInput.artist.isNullOrEmpty()) trackInput.artist =  track.artist
                 if( trackInput.artistOriginalName.isNullOrEmpty() ) trackInput.artistOriginalName =  track.artistOriginalName
                 if(  trackInput.genres.isNullOrEmpty()  )  trackInput.genres =   track.genres
                 if( trackInput.size == 0L ) trackInput.size =  track.size
                 if(  trackInput.duration == 0L  ) trackInput.duration =    track.duration
                 trackInput.createdAt =  track.createdAt
                 trackInput.modifiedAt =  track.modifiedAt
        }

        return trackInput
    }

       /**
        * Projection for media store audio queries: 11 columns, or 12 from Android Q on, so readers
        * look columns up by name rather than by position.
        */
       fun getMediaColumns(): Array<String> =
    arrayListOf(BaseColumns._ID,
             MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DATE_ADDED, MediaStore.Audio.AudioColumns.DATE_MODIFIED,
             MediaStore.Audio.AudioColumns.MIME_TYPE, MediaStore.Audio.AudioColumns.TITLE,
             MediaStore.Audio.AudioColumns.SIZE, MediaStore.Audio.AudioColumns.ALBUM_ID,
             MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST,
             MediaStore.Audio.AudioColumns.TRACK
    ).apply {
        // readTrackFromCursor reads DURATION only under this same SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            add(MediaStore.Audio.AudioColumns.DURATION)
        }
    }.toTypedArray()

// Copies user data from the stored item; its metadata only when it is not older than the track
fun updateTrack(mediaDataItem: MediaTrack?, albumItem: AlbumItem?, split: List<String>?, track: MediaTrack ) {
    // With no stored item the track keeps its own values and is only marked hasMetaChanged.
    if( mediaDataItem != null) {
        val mediaDataItemTimeStamp = mediaDataItem.modifiedAt
        val trackTimeStamp = track.modifiedAt
        // Equal timestamps count as not older, so stored edits are applied. Example: stored 1700
        // and track 1700 copy the metadata; stored 1600 and track 1700 set hasMetaChanged instead.
        if (mediaDataItemTimeStamp >= trackTimeStamp ) {
            if( mediaDataItem.title.isNotEmpty()) track.setTitleInternal(mediaDataItem.title )
            track.artist = when {
                // A non-empty split list wins over the stored artist: ["A", "B"] becomes "A, B".
                !split.isNullOrEmpty() -> split.joinToString(", ")
                !mediaDataItem.artist.isNullOrEmpty() -> mediaDataItem.artist
                else -> track.artist
            }
            track.album = when {
                // The stored album name is used only when it differs from the track's. Otherwise a
                // given album item supplies its artistName, which RealmEntryLookup sets from the
                // album name it is given, falling back to the track's album.
                !mediaDataItem.album.isNullOrEmpty() && track.album != mediaDataItem.album -> mediaDataItem.album
                albumItem != null ->   albumItem.artistName?: track.album
                else -> track.album
            }
            // A custom cover from the album item replaces the track's; without one the current
            // value stays.
            track.albumCustomCover = albumItem?.coverImage?: track.albumCustomCover
            if( !mediaDataItem.coverImage.isNullOrEmpty() ) {
                track.coverImage = mediaDataItem.coverImage
            }
            if( !mediaDataItem.genres.isNullOrEmpty() ) {
                track.genres = mediaDataItem.genres
            }
        } else {
            track.hasMetaChanged = true
        }
        // These user fields are copied whether or not the metadata was applied, so play data,
        // favourite, palette colours and equalizer settings are kept even when the file is newer.
        track.lastPlayedAt = mediaDataItem.lastPlayedAt
        track.playedCount = mediaDataItem.playedCount
        track.favorite = mediaDataItem.favorite
        track.colorVibrant = mediaDataItem.colorVibrant
        track.colorDark = mediaDataItem.colorDark
        track.colorDominant = mediaDataItem.colorDominant
        track.colorGenerationDate = mediaDataItem.colorGenerationDate
        track.containsArtwork = mediaDataItem.containsArtwork
        track.mediaStoreSupported = true
        track.equalizerSettings = mediaDataItem.equalizerSettings
    }  else {
        track.hasMetaChanged = true
    }
}

    /**
     * Builds a track from the current cursor row. Each column is read only when its cached index
     * is a column of the cursor (-1, a missing column, is skipped).
     */
    fun readTrackFromCursor(id: Int?, cursor: Cursor, cache: ColumnIndexCache, metadata_retriever: MediaMetadataRetriever,
                                     skipMetaIfMediaStore: Boolean, dataDateModified: Long? ) : MediaTrack {
        val track = MediaTrack()
        val totalColumns = cursor.columnCount
        // A given id takes precedence over the row's _ID column.
        if( id != null) track.setIdInternal(id.toString())
        else track.setIdInternal(cursor.getInt(cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns._ID)).toString() )
        var idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.TITLE)
        if (idx in 0 until totalColumns) track.setTitleInternal(cursor.getString(idx))
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.DATA)
        if (idx in 0 until totalColumns) track.setUrlInternal( cursor.getString(idx))
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.DATE_ADDED )
        // The media store gives seconds: 1600000000 becomes 1600000000000 ms.
        if (idx in 0 until totalColumns) track.createdAt =  (cursor.getLong(idx)) * 1000L //in millis
        // A caller-supplied modified time replaces DATE_MODIFIED, which is then not read.
        if( dataDateModified == null ) {
            idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.DATE_MODIFIED )
            if (idx in 0 until totalColumns) track.modifiedAt =  (cursor.getLong(idx)) * 1000L //in millis
        } else track.modifiedAt = dataDateModified
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.ALBUM)
        if (idx in 0 until totalColumns) track.album = cursor.getString(idx)
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.ALBUM_ID)
        if (idx in 0 until totalColumns) track.albumId = cursor.getInt(idx)
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.TRACK)
        if (idx in 0 until totalColumns) track.trackNumber = cursor.getInt(idx)
        idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.ARTIST)
        if (idx in 0 until totalColumns) {
            track.artist = (cursor.getString(idx ))
            // artistOriginalName keeps the media store artist, because updateTrack may later
            // replace artist.
            track.artistOriginalName =  track.artist
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            idx = cache.columnIndexOf(cursor, MediaStore.Audio.AudioColumns.DURATION)
            if (idx in 0 until totalColumns) track.duration = cursor.getLong(idx)
        }

        // When file tags are read, the file's duration overrides the DURATION column value.
        if( !skipMetaIfMediaStore) {
            // Any failure, such as an unreadable file or non-numeric text, is swallowed; fields
            // set before it keep their values.
            try {
                // Read metadata from the file itself.
                metadata_retriever.setDataSource(track.url)

                val dur = metadata_retriever.extractMetadata(METADATA_KEY_DURATION)
                // toLong throws on non-numeric text, which ends the block before bitrate and genre
                // are read.
                if (dur != null ) track.duration = dur.toLong()
                val bitRate: String? = metadata_retriever.extractMetadata(METADATA_KEY_BITRATE)
                if (bitRate != null) track.bitrate = bitRate.toInt()

                val genre: String? = metadata_retriever.extractMetadata(METADATA_KEY_GENRE)
                if (genre != null) {
                    track.genres = (parseGenres(genre))
                }
            } catch (ignored: Throwable) {
            }
        }

        // The cover points at the audio file itself. File.length returns 0 for a missing file, so
        // size is then 0.
        track.coverImage =  track.url
        track.size = (File(track.url).length())

        track.mediaStoreSupported = (true)
        return track

    }

    /**
     * Splits on commas and trims each part: "Rock, Pop" gives ["Rock", "Pop"], and empty parts are
     * kept, so "Rock," gives ["Rock", ""].
     */
    fun parseGenres(genresFullName: String): RealmList<String> {
        val genresList = genresFullName.split(",").map { it.trim() }.toTypedArray()
        return RealmList(*genresList)
    }

    /** The projection, reader and merge step under the names the library loader uses. */
    fun projection(): Array<String> = getMediaColumns()

    fun readTrack(id: Int?, cursor: Cursor, cache: ColumnIndexCache, retriever: MediaMetadataRetriever,
                  skipMetaIfMediaStore: Boolean, dataDateModified: Long?): MediaTrack =
        readTrackFromCursor(id, cursor, cache, retriever, skipMetaIfMediaStore, dataDateModified)

    fun applyRelations(mediaDataItem: MediaTrack?, albumItem: AlbumItem?, split: List<String>?, track: MediaTrack) =
        updateTrack(mediaDataItem, albumItem, split, track)

    /** A track read from the file's own tags (for files the media store does not index). */
    fun readTrackMetadata(path: String, retriever: MediaMetadataRetriever): MediaTrack =
        readTrackMetadata(this, path, retriever)

    /**
     * The stored tracks with the blacklist and minimum duration applied.
     */
    fun loadAllTracks(): Flowable<List<MediaTrack>> = findAll().map { filterScannedTracks(this, it) }

    /**
     * The library from the database; when it is empty or forceRefresh is set it is read from the
     * media store instead (stored user data merged in). includeAll keeps cloud tracks too.
     */
    fun cacheMediaList(includeAll: Boolean, forceRefresh: Boolean): Flowable<List<MediaTrack>> =
        findAll().flatMap { stored ->
            if (stored.isEmpty() || forceRefresh) loadTracks(!forceRefresh, false, includeAll)
            else Flowable.just(filterScannedTracks(this, stored))
        }.map { list -> if (includeAll) list else list.filter { !it.isCloudFile } }

    companion object {

        /**
         * Builds a track from a path alone. The id is the path's hash code as text, and the url is
         * the path. Title, modified time and size come from the file before any tag is read, so a
         * failing setDataSource still returns these. Tags then supply title, artist, genres and
         * album. Duration and date are read in a second try, so a failure there keeps the first
         * block's fields.
         */
        fun readTrackMetadata(store: MediaStore2, id: String, retriever: MediaMetadataRetriever): MediaTrack {
            val track = MediaTrack()
            track.setIdInternal(id.hashCode().toString())
            track.setUrlInternal(id)
            val url = File(id)
            track.setTitleInternal(url.nameWithoutExtension)
            track.modifiedAt = (url.lastModified() )
            track.size  = (url.length() )
            try {
                retriever.setDataSource(id)
                var field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                track.setTitleInternal(field ?: url.nameWithoutExtension)
                field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                track.artist = (field)
                track.artistOriginalName = (track.artist)
                field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)
                track.genres = (field?.let { store.parseGenres(it) })

                field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                track.album = (field)
                // Tracks with the same album tag get the same albumId; without an album tag it
                // stays null.
                track.albumId = (field?.hashCode())
            } catch (e: Throwable) {
                Timber.error("MediaDataStore extract metadata error $id")
                Timber.error(e)
                // On this early return, duration and createdAt are not set from tags.
                return track
            }

            try {
                var field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing duration becomes 0, which filterScannedTracks keeps rather than
                // dropping as too short.
                track.duration = (field?.toLong()?: 0)
                field = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                // A date tag that is neither a number nor in the expected text form leaves
                // createdAt at 0.
                track.createdAt = (field?.let { parseTagDate(it) } ?: 0 )
            } catch ( e: Throwable) {
            }
            return track
        }


        // A plain number is taken as is; otherwise the tag's date-time text is read as UTC.
        private fun parseTagDate(value: String): Long? = value.toLongOrNull() ?: try {
            // A year-only tag is taken by the first branch as that bare number, not as a time.
            // Text in the yyyyMMdd'T'HHmmss form is read as UTC, and other text yields null.
            SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)?.time
        } catch (e: ParseException) {
            null
        }

        // Drops tracks in blacklisted folders and tracks shorter than the minimum duration
        @JvmStatic
        fun filterScannedTracks(store: MediaStore2, tracks: List<MediaTrack>) : List<MediaTrack> {
            val blackListFolders = store.preferences.getString("audio_scanner_black_list_folders","")
            // The blacklist is one comma-separated string. Empty entries are dropped because the
            // empty string is contained in every url and would exclude everything.
            val blackList = if (!blackListFolders.isNullOrEmpty()) blackListFolders.split(",")
                    .filter { item -> item.isNotEmpty() } else
                emptyList()
            // The minimum duration is stored as text in seconds; missing or non-numeric text falls
            // back to 30.
            val minDur: Long = store.preferences.getString("audio_scanner_min_duration", "30")?.toLongOrNull() ?:30L;

            // Converts to milliseconds to match track durations: 30 becomes 30000.
            val minDuration = minDur * 1000
            val tracks = tracks.filter {
                // Matching is by substring anywhere in the url, so an entry "/Music/Rec" also
                // excludes "/Music/Records/a.mp3".
                val excluded = blackList.any { blIt: String -> it.url.contains(blIt) }
                // A duration of 0 is kept; any other duration must reach the minimum. At 30 s,
                // 29999 is dropped and 30000 is kept, and negative values are dropped.
                !excluded && (it.duration > 0 && it.duration >= minDuration || it.duration == 0L)
            }
            return tracks

        }
    }

}
