/*
 * Checks how the local web server serves files over GET: full and partial song streams with byte
 * ranges and ETags, image thumbnails, and attachment downloads. Before each test a new server is
 * started and a 100-byte Music/song.mp3 is written whose byte i holds the value i, so any slice of
 * a response can be compared with the same slice of the array; the server is destroyed after each
 * test. Thumbnail tests run in native graphics mode so real PNGs can be encoded and the returned
 * JPEG decoded.
 */
package app.webserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.factory.service.ExternalServerContext;
import app.factory.service.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Streaming a local song to a Cast receiver, its thumbnail and a plain download. */
@RunWith(RobolectricTestRunner.class)
public class FileStreamTest {

    /**
     * The folder and the file name go in separate query parameters.
     */
    private static final String SONG = "/files/stream?path=/Music&file=song.mp3";

    private LocalServerSupport server;
    private byte[] song;

    @Before
    public void setUp() throws Exception {
        server = new LocalServerSupport();
        assertTrue(server.start());
        File music = new File(LocalServerSupport.root(), "Music");
        music.mkdirs();
        song = new byte[100];
        // Byte i equals i, so the bytes of a slice show which offsets were served.
        for (int i = 0; i < song.length; i++) song[i] = (byte) i;
        Files.write(new File(music, "song.mp3").toPath(), song);
    }

    @After
    public void tearDown() {
        server.localServer.destroy();
    }

    @Test
    public void streamsASongWithByteRanges() throws Exception {
        // Ranges are inclusive: 10-19 is ten bytes, offsets 10 to 19, hence copyOfRange's
        // exclusive end of 20.
        try (Response part = server.get(SONG, "Range", "bytes=10-19")) {
            assertEquals(206, part.code());
            // Content-Range gives first-last/total.
            assertEquals("bytes 10-19/100", part.header("Content-Range"));
            assertNotNull(part.header("ETag"));
            assertArrayEquals(Arrays.copyOfRange(song, 10, 20), part.body().bytes());
        }
        // Without Range the whole file comes back with 200 and an audio/mpeg type.
        try (Response whole = server.get(SONG)) {
            assertEquals(200, whole.code());
            assertEquals("audio/mpeg", whole.header("Content-Type"));
            assertArrayEquals(song, whole.body().bytes());
        }
    }

    @Test
    public void rangeEndPastTheEndStopsAtTheLastByte() throws Exception {
        // An end of 999 lies past the 100-byte file and is cut to 99, the last offset, so 90 bytes
        // come back.
        try (Response part = server.get(SONG, "Range", "bytes=10-999")) {
            assertEquals(206, part.code());
            assertEquals("bytes 10-99/100", part.header("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(song, 10, 100), part.body().bytes());
        }
    }

    @Test
    public void unchangedSongIsNotSentAgain() throws Exception {
        String eTag;
        try (Response first = server.get(SONG)) {
            eTag = first.header("ETag");
        }
        // The ETag of a full response, sent back in If-None-Match for the unchanged file, gives
        // 304 and no body.
        try (Response again = server.get(SONG, "If-None-Match", eTag)) {
            assertEquals(304, again.code());
        }
    }

    @Test
    public void rangePastTheEndIsNotSatisfiable() throws Exception {
        // Start 100 equals the file length, so no byte is in range; the expected header still
        // carries the total of 100.
        try (Response response = server.get(SONG, "Range", "bytes=100-199")) {
            assertEquals(416, response.code());
            assertEquals("bytes 0-0/100", response.header("Content-Range"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailUrlOfAFileWithAnAmpersandInItsNameIsServed() throws Exception {
        File pictures = new File(LocalServerSupport.root(), "Pictures");
        pictures.mkdirs();
        // The name holds "&" and a space, both special in a query string; a 200 shows the name
        // reached the server whole.
        File cover = new File(pictures, "Rock & Roll.png");
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String url = LocalServer.Companion.buildThumbnailUrl(new ExternalServerContext(), "127.0.0.1", cover.getPath());
        try (Response thumbnail = server.get(url.substring(url.indexOf("/files/")))) {
            assertEquals(200, thumbnail.code());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailIsAJpegOfTheImage() throws Exception {
        File pictures = new File(LocalServerSupport.root(), "Pictures");
        pictures.mkdirs();
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A solid red image, so any pixel of the thumbnail should decode as red.
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cover.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Asks for 100 x 100 from a 300 x 200 image.
        try (Response thumbnail = server.get("/files/thumbnail?path=/Pictures&file=cover.png&w=100&h=100")) {
            assertEquals(200, thumbnail.code());
            assertEquals("image/jpg", thumbnail.header("Content-Type"));
            byte[] jpeg = thumbnail.body().bytes();
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the body is a JPEG whatever the
            // header says.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // Scaled down so that the image covers the asked 100 x 100.
            assertEquals(100, Math.min(decoded.getWidth(), decoded.getHeight()));
            // The centre pixel is checked against channel bounds rather than an exact red, since
            // JPEG is lossy.
            int pixel = decoded.getPixel(decoded.getWidth() / 2, decoded.getHeight() / 2);
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
        }
    }

    @Test
    public void downloadsAFileAsAnAttachment() throws Exception {
        try (Response download = server.get("/files/download?path=/Music&file=song.mp3")) {
            assertEquals(200, download.code());
            // The file name is quoted in Content-Disposition, and the body is the raw file.
            assertEquals("attachment; filename=\"song.mp3\"", download.header("Content-Disposition"));
            assertArrayEquals(song, download.body().bytes());
        }
    }
}
