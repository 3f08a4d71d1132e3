package localmedia;

import android.os.Environment;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The device's media for runs under Robolectric, shared by the start command and the tests: registers the local
 * media store for the "media" authority and writes small tagged MP3 files onto the emulated external storage.
 * (The media scanner and metadata retriever stand-ins are shadows named in robolectric.properties.)
 */
public final class LocalMedia {

    private LocalMedia() {
    }

    /** Registers the media store; it indexes the external storage when it is first read. */
    public static LocalMediaStoreProvider install() {
        return Robolectric.setupContentProvider(LocalMediaStoreProvider.class, LocalMediaStoreProvider.AUTHORITY);
    }

    /** Writes a few tracks (two albums, three genres, one short track) and registers the media store. */
    public static LocalMediaStoreProvider installWithSampleLibrary() {
        try {
            File music = musicDir();
            writeMp3(new File(music, "Morning Album/01 Sunrise.mp3"), 95, "Sunrise", "Anna Lee", "Morning Album", "Pop");
            writeMp3(new File(music, "Morning Album/02 Daylight.mp3"), 120, "Daylight", "Anna Lee, Ben Cole",
                    "Morning Album", "Pop");
            writeMp3(new File(music, "Night Drive/01 Neon.mp3"), 180, "Neon", "The Drivers", "Night Drive", "Rock");
            writeMp3(new File(music, "Night Drive/02 Tunnel.mp3"), 64, "Tunnel", "The Drivers", "Night Drive", "Jazz");
            writeMp3(new File(music, "Jingles/Ding.mp3"), 4, "Ding", "Studio", "Jingles", "Sound");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return install();
    }

    /** The Music folder of the emulated primary storage (the root the app and the media store walk). */
    public static File musicDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        return dir;
    }

    /** Writes a silent MP3 of the given length with ID3 tags (a null value leaves that tag out). */
    public static File writeMp3(File file, int seconds, String title, String artist, String album, String genre)
            throws IOException {
        file.getParentFile().mkdirs();
        int frames = (int) Math.ceil(seconds * 44100.0 / 1152);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(frame(frames));
            for (int i = 0; i < 4; i++) out.write(frame(-1));
        }
        setTag(file, FieldKey.TITLE, title);
        setTag(file, FieldKey.ARTIST, artist);
        setTag(file, FieldKey.ALBUM, album);
        setTag(file, FieldKey.GENRE, genre);
        return file;
    }

    /** Sets (or with null, leaves alone) one tag of an audio file. */
    public static void setTag(File file, FieldKey key, String value) throws IOException {
        if (value == null) return;
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        try {
            AudioFile audio = AudioFileIO.read(file);
            Tag tag = audio.getTagOrCreateAndSetDefault();
            tag.setField(key, value);
            audio.commit();
        } catch (Exception e) {
            throw new IOException("Can't tag " + file, e);
        }
    }

    // One MPEG-1 Layer III frame (128 kbit/s, 44.1 kHz, mono, 417 bytes) of silence; the first frame of a file
    // carries a Xing header with the file's frame and byte counts, which give its length.
    private static byte[] frame(int totalFrames) {
        byte[] f = new byte[417];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xFB;
        f[2] = (byte) 0x90;
        f[3] = (byte) 0xC4;
        if (totalFrames >= 0) {
            int off = 4 + 17;
            f[off] = 'X';
            f[off + 1] = 'i';
            f[off + 2] = 'n';
            f[off + 3] = 'g';
            f[off + 7] = 0x03;
            putInt(f, off + 8, totalFrames);
            putInt(f, off + 12, totalFrames * 417);
        }
        return f;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
