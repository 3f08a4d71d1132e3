/*
 * Replaces MediaMetadataRetriever under Robolectric with a reader that opens the data source with
 * jaudiotagger. extractMetadata and getEmbeddedPicture are answered from that one parsed
 * AudioFile. setDataSource(Context, Uri) turns the uri into a path and calls
 * setDataSource(String): a file uri gives its path directly, any other uri is looked up through
 * the content resolver's _data column. The parsed file stays in audio until release or a failed
 * read clears it. While it is null, both queries return null.
 */
package localmedia;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The device's metadata retriever for Robolectric (whose own shadow answers only values registered by hand): the
 * data source's tags, duration, bit rate and embedded picture are read from the file with jaudiotagger.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowLocalMetadataRetriever {

    /**
     * The file parsed by the last successful setDataSource. It is null before any read, after
     * release and after a failed parse.
     */
    private AudioFile audio;

    @Implementation
    protected void setDataSource(String path) {
        File file = new File(path);
        // A missing path or a directory is rejected before any parsing.
        if (!file.isFile()) throw new IllegalArgumentException("No such file: " + path);
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        try {
            audio = AudioFileIO.read(file);
        } catch (Exception e) {
            // Cleared so that a failed read does not leave an earlier file answering queries.
            audio = null;
            throw new IllegalArgumentException("Unsupported audio: " + path, e);
        }
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            setDataSource(uri.getPath());
            return;
        }
        // try-with-resources skips closing a null cursor, and the check below then throws for it
        // as for an empty result. Only the first row's _data is used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) throw new IllegalArgumentException("No media at " + uri);
            setDataSource(cursor.getString(0));
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (audio == null) return null;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                // Precise length in seconds, times 1000 and rounded: a 2.5 s track gives "2500".
                return String.valueOf(Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                long kbps = audio.getAudioHeader().getBitRateAsNumber();
                // The header's rate is taken as kbit/s and scaled to bit/s, so 128 gives "128000".
                // A value of zero or below gives null.
                return kbps > 0 ? String.valueOf(kbps * 1000) : null;
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                // The header's format string, lowercased, after "audio/".
                return "audio/" + audio.getAudioHeader().getFormat().toLowerCase();
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                // Any file that parsed is reported as having audio.
                return "yes";
            case MediaMetadataRetriever.METADATA_KEY_TITLE:
                return tag(FieldKey.TITLE);
            case MediaMetadataRetriever.METADATA_KEY_ARTIST:
                return tag(FieldKey.ARTIST);
            case MediaMetadataRetriever.METADATA_KEY_ALBUM:
                return tag(FieldKey.ALBUM);
            case MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST:
                return tag(FieldKey.ALBUM_ARTIST);
            case MediaMetadataRetriever.METADATA_KEY_GENRE:
                return tag(FieldKey.GENRE);
            case MediaMetadataRetriever.METADATA_KEY_YEAR:
                return tag(FieldKey.YEAR);
            case MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER:
                return tag(FieldKey.TRACK);
            default:
                return null;
        }
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        // No tag, or a tag without artwork, gives null.
        Tag tag = audio != null ? audio.getTag() : null;
        Artwork artwork = tag != null ? tag.getFirstArtwork() : null;
        return artwork != null ? artwork.getBinaryData() : null;
    }

    @Implementation
    protected void release() {
        audio = null;
    }

    /**
     * Called only from extractMetadata after its null check on audio. A missing tag, an empty
     * value or any exception from getFirst all give null.
     */
    private String tag(FieldKey key) {
        Tag tag = audio.getTag();
        if (tag == null) return null;
        try {
            String value = tag.getFirst(key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
