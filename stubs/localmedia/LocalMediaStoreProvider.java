// Stand-in for the device's media store (Robolectric has none): a plain ContentProvider for the "media" authority
// that indexes the audio files on the emulated external storage (tags read with jaudiotagger) and answers the
// MediaStore.Audio queries (media, one media row, genres, genre members) and the media scanner's scan_file call.
package localmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalMediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    /** The call the media scanner makes for one file (MediaStore.scanFile). */
    public static final String SCAN_FILE_CALL = "scan_file";

    private SQLiteDatabase db;
    private boolean indexed;

    @Override
    public boolean onCreate() {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, artist TEXT, album TEXT, album_id INTEGER, artist_id INTEGER, track INTEGER,"
                + " year INTEGER, duration INTEGER, bitrate INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " mime_type TEXT, _size INTEGER, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
                + " is_notification INTEGER, is_podcast INTEGER, is_pending INTEGER)");
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, mime_type TEXT)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE genre_members (audio_id INTEGER, genre_id INTEGER)");
        return true;
    }

    /** Indexes the whole external storage the first time the store is read, as the device's scanner had done. */
    private void ensureIndexed() {
        // The scan runs once, on the first query or scan_file call, instead of the device's
        // background scanning, so files added afterwards reach the index only through scan_file.
        if (indexed) return;
        indexed = true;
        File root = Environment.getExternalStorageDirectory();
        ArrayDeque<File> dirs = new ArrayDeque<>();
        if (root != null && root.isDirectory()) dirs.add(root);
        while (!dirs.isEmpty()) {
            File[] children = dirs.poll().listFiles();
            if (children == null) continue;
            for (File child : children) {
                if (child.isDirectory()) {
                    // Folders with a .nomedia file are not indexed, as on a device.
                    if (!new File(child, ".nomedia").exists()) dirs.add(child);
                } else if (isAudioName(child)) {
                    index(child);
                }
            }
        }
    }

    private static boolean isAudioName(File file) {
        String ext = file.getName().contains(".")
                ? file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null && (mime.startsWith("audio/") || mime.equals("application/ogg"));
    }

    /** Adds or refreshes the file's row; returns its content uri (audio or plain file), or null when it is gone. */
    private Uri index(File file) {
        String path = file.getAbsolutePath();
        if (!file.isFile()) {
            remove(path);
            return null;
        }
        AudioFile audio = null;
        if (isAudioName(file)) {
            try {
                audio = AudioFileIO.read(file);
            } catch (Exception e) {
                audio = null; // not readable audio: indexed as a plain file, like audio the store does not support
            }
        }
        if (audio == null) {
            remove(path);
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file)));
            long id = db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return Uri.parse("content://" + AUTHORITY + "/external/file/" + id);
        }
        db.delete("files", "_data=?", new String[]{path});
        Tag tag = audio.getTag();
        AudioHeader header = audio.getAudioHeader();
        String name = file.getName();
        String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        String title = first(tag, FieldKey.TITLE, baseName);
        String artist = first(tag, FieldKey.ARTIST, "<unknown>");
        File parent = file.getParentFile();
        String album = first(tag, FieldKey.ALBUM, parent != null ? parent.getName() : "<unknown>");
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", keyId("albums", "album", album));
        values.put("artist_id", keyId("artists", "artist", artist));
        values.put("track", number(first(tag, FieldKey.TRACK, "0")));
        values.put("year", number(first(tag, FieldKey.YEAR, "0")));
        values.put("duration", Math.round(header.getPreciseTrackLength() * 1000));
        values.put("bitrate", header.getBitRateAsNumber() * 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file)));
        values.put("_size", file.length());
        // Every readable audio file is flagged as music and never as ringtone, alarm, notification
        // or podcast, whatever folder it sits in, whereas the device store sets these flags from
        // the standard folders the file is in.
        values.put("is_music", 1);
        values.put("is_ringtone", 0);
        values.put("is_alarm", 0);
        values.put("is_notification", 0);
        values.put("is_podcast", 0);
        values.put("is_pending", 0);
        long id;
        try (Cursor cursor = db.query("audio", new String[]{"_id"}, "_data=?", new String[]{path}, null, null, null)) {
            id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
        if (id >= 0) {
            db.update("audio", values, "_id=?", new String[]{String.valueOf(id)});
        } else {
            values.put("date_added", System.currentTimeMillis() / 1000);
            id = db.insert("audio", null, values);
        }
        db.delete("genre_members", "audio_id=?", new String[]{String.valueOf(id)});
        String genre = first(tag, FieldKey.GENRE, "");
        if (!genre.isEmpty()) {
            ContentValues member = new ContentValues();
            member.put("audio_id", id);
            member.put("genre_id", keyId("genres", "name", genre));
            db.insert("genre_members", null, member);
        }
        return Uri.parse("content://" + AUTHORITY + "/external/audio/media/" + id);
    }

    private void remove(String path) {
        try (Cursor cursor = db.query("audio", new String[]{"_id"}, "_data=?", new String[]{path}, null, null, null)) {
            while (cursor.moveToNext()) {
                db.delete("genre_members", "audio_id=?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        }
        db.delete("audio", "_data=?", new String[]{path});
        db.delete("files", "_data=?", new String[]{path});
    }

    private long keyId(String table, String column, String value) {
        try (Cursor cursor = db.query(table, new String[]{"_id"}, column + "=?", new String[]{value}, null, null, null)) {
            if (cursor.moveToFirst()) return cursor.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put(column, value);
        return db.insert(table, null, values);
    }

    private static String first(Tag tag, FieldKey key, String fallback) {
        String value = null;
        try {
            value = tag != null ? tag.getFirst(key) : null;
        } catch (Exception ignored) {
            // the format has no such field
        }
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private static long number(String value) {
        StringBuilder digits = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (!Character.isDigit(c)) break;
            digits.append(c);
        }
        return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        ensureIndexed();
        List<String> segments = uri.getPathSegments();
        // external/audio/media[/<id>], external/audio/genres, external/audio/genres/(all|<id>)/members
        if (segments.size() < 3 || !"audio".equals(segments.get(1))) return null;
        String table;
        String where = selection;
        String[] args = selectionArgs;
        if ("media".equals(segments.get(2))) {
            table = "audio";
            if (segments.size() == 4) {
                where = and("_id=" + Long.parseLong(segments.get(3)), selection);
            }
        } else if ("genres".equals(segments.get(2))) {
            if (segments.size() == 3) {
                table = "genres";
            } else if (segments.size() == 5 && "members".equals(segments.get(4))) {
                table = "genre_members";
                if (!"all".equals(segments.get(3))) {
                    where = and("genre_id=" + Long.parseLong(segments.get(3)), selection);
                }
            } else {
                return null;
            }
        } else if ("albums".equals(segments.get(2))) {
            table = "albums";
        } else if ("artists".equals(segments.get(2))) {
            table = "artists";
        } else {
            return null;
        }
        return db.query(table, projection, where, args, null, null, sortOrder);
    }

    private static String and(String condition, String selection) {
        return selection == null || selection.isEmpty() ? condition : "(" + condition + ") AND (" + selection + ")";
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!SCAN_FILE_CALL.equals(method) || arg == null) return null;
        ensureIndexed();
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, index(new File(arg)));
        return out;
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 4 && "media".equals(segments.get(2))) {
            try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting always throws in this stub, whereas on a device apps may insert rows for their
        // own media.
        throw new UnsupportedOperationException("The local media store is filled by scanning files");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting and updating always throw in this stub, whereas on a device apps may change or
        // remove the rows of media they own.
        throw new UnsupportedOperationException("The local media store is updated by scanning files");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The local media store is updated by scanning files");
    }
}
