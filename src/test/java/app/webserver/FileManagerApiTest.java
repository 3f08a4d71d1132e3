/*
 * Exercises the local web server's file-management endpoints over HTTP against a real folder tree.
 * Each test starts a fresh LocalServerSupport server, takes its root folder, and destroys the
 * server afterwards. A client is refused with 401 and a "requesting" body; grantAccess makes the
 * first access request and then reads status "allowed", after which the tests create, list,
 * rename, copy, cut, zip, unzip and delete under the root and check the results directly on disk.
 * An upload test checks that a posted MP3 lands on disk byte for byte and is entered in the media
 * store.
 */
package app.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote file manager's POST API, open to a client once its access is granted. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerApiTest {

    /**
     * Request paths such as "/Docs" resolve under root, as the checks on disk show.
     */
    private LocalServerSupport server;
    private File root;

    @Before
    public void setUp() throws Exception {
        server = new LocalServerSupport();
        // start() reports success as a boolean, so a failed start stops the test here rather than
        // at the first request.
        assertTrue(server.start());
        root = LocalServerSupport.root();
    }

    @After
    public void tearDown() {
        // setUp builds a new server for each test, and each one is destroyed after its test.
        server.localServer.destroy();
    }

    /** A new client is first answered "requesting"; the app grants it, and status says "allowed". */
    private void grantAccess() throws Exception {
        // Only the status code is read; try-with-resources closes the response.
        try (Response first = server.post("/user/access")) {
            assertEquals(401, first.code());
        }
        JsonObject status = json(server.post("/user/access/status"));
        // The "data" field of the status answer is a plain string.
        assertEquals("allowed", status.get("data").getAsString());
    }

    private static JsonObject json(Response response) throws Exception {
        // The whole body is parsed as one JSON object; Gson's getAsJsonObject throws
        // IllegalStateException if the body is some other JSON value.
        return JsonParser.parseString(LocalServerSupport.text(response)).getAsJsonObject();
    }

    private static String text(File file) throws Exception {
        // Read as UTF-8 so the contents compare with the "hello" the tests write.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unknownClientIsRefused() throws Exception {
        // post takes the endpoint followed by name/value pairs, here path "/" and file "Docs".
        try (Response refused = server.post("/files/create", "path", "/", "file", "Docs")) {
            assertEquals(401, refused.code());
            assertTrue(refused.body().string().contains("requesting"));
        }
        // The refused create must leave nothing on disk.
        assertFalse(new File(root, "Docs").exists());
    }

    @Test
    public void managesFilesOnceAccessIsGranted() throws Exception {
        grantAccess();

        // /files/create makes a folder named by "file" inside "path".
        JsonObject created = json(server.post("/files/create", "path", "/", "file", "Docs"));
        assertEquals(200, created.get("status").getAsInt());
        File docs = new File(root, "Docs");
        assertTrue(docs.isDirectory());
        // Written straight to disk rather than through the API, so the listing reports what is
        // actually there.
        Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        JsonArray listed = json(server.post("/files/list", "path", "/Docs"))
                .getAsJsonObject("data").getAsJsonArray("files");
        assertEquals("a.txt", listed.get(0).getAsJsonObject().get("name").getAsString());
        // size is in bytes: "hello" is 5 bytes in UTF-8.
        assertEquals(5, listed.get(0).getAsJsonObject().get("size").getAsInt());

        // Responses that are not inspected are closed at once to release them.
        server.post("/files/rename", "path", "/Docs", "file", "a.txt", "newFile", "b.txt").close();
        assertEquals("hello", text(new File(docs, "b.txt")));
        assertFalse(new File(docs, "a.txt").exists());

        // Copy keeps the source, as the check on docs below shows; cut removes it.
        server.post("/files/copy", "path", "/Docs", "file", "b.txt", "newPath", "/").close();
        assertEquals("hello", text(new File(root, "b.txt")));
        assertTrue(new File(docs, "b.txt").exists());

        // A target folder Moved is made first, then b.txt is cut from the root into it.
        server.post("/files/create", "path", "/", "file", "Moved").close();
        server.post("/files/cut", "path", "/", "file", "b.txt", "newPath", "/Moved").close();
        assertEquals("hello", text(new File(root, "Moved/b.txt")));
        assertFalse(new File(root, "b.txt").exists());

        // The archive is named after the file with .zip added, so b.txt gives b.txt.zip beside it.
        server.post("/files/zip", "path", "/Docs", "file", "b.txt").close();
        assertTrue(new File(docs, "b.txt.zip").isFile());
        // toFolder "out" is taken relative to path, so the contents land in /Docs/out.
        server.post("/files/unzip", "path", "/Docs", "file", "b.txt.zip", "toFolder", "out").close();
        assertEquals("hello", text(new File(docs, "out/b.txt")));

        // Deleting a folder removes it together with its contents.
        server.post("/files/delete", "path", "/", "file", "Docs").close();
        assertFalse(docs.exists());
    }

    @Test
    public void copyOrCutIntoItsOwnFolderKeepsTheFile() throws Exception {
        grantAccess();
        File docs = new File(root, "Docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        // Source and target folder are the same; the file must still hold its contents after both
        // the copy and the cut.
        server.post("/files/copy", "path", "/Docs", "file", "a.txt", "newPath", "/Docs").close();
        assertEquals("hello", text(new File(docs, "a.txt")));
        server.post("/files/cut", "path", "/Docs", "file", "a.txt", "newPath", "/Docs").close();
        assertEquals("hello", text(new File(docs, "a.txt")));
    }

    @Test
    public void uploadsAFileAndScansIt() throws Exception {
        grantAccess();
        localmedia.LocalMedia.install();
        // A temporary MP3 tagged with the title "Uploaded" is the payload; its bytes are kept to
        // compare with the stored copy.
        File song = localmedia.LocalMedia.writeMp3(File.createTempFile("song", ".mp3"), 3, "Uploaded", "Ann", "Up", "Pop");
        byte[] tune = Files.readAllBytes(song.toPath());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "up.mp3", RequestBody.create(tune, MediaType.get("audio/mpeg")))
                .build();

        // The folder comes as a query parameter and the file as multipart part "file"; its form
        // filename up.mp3 becomes the name on disk.
        JsonObject answer = json(server.post("/upload?path=/Music", body));

        assertEquals("Upload succeeded", answer.get("data").getAsString());
        File uploaded = new File(root, "Music/up.mp3");
        assertTrue(java.util.Arrays.equals(tune, Files.readAllBytes(uploaded.toPath())));
        // The media scanner put it into the device's media store.
        try (android.database.Cursor row = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title"}, "_data=?",
                new String[]{uploaded.getAbsolutePath()}, null)) {
            // The row is found by the file's absolute path in the _data column, and its title must
            // be the MP3's tag title.
            assertTrue(row.moveToFirst());
            assertEquals("Uploaded", row.getString(0));
        }
    }
}
