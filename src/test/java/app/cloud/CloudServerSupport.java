package app.cloud;

import localserver.CloudDriveApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The drives' routes of the local server for a test (CloudDriveApi, which also points the app's drive hosts at the
 * server), over a new temporary folder per test, with helpers that put files in a drive's folder.
 */
public final class CloudServerSupport {
    public final File root;
    public final CloudDriveApi api;

    public CloudServerSupport() throws IOException {
        root = Files.createTempDirectory("cloud-drives").toFile();
        api = CloudDriveApi.start(root);
    }

    /** Writes a file of size bytes (0, 1, 2, ...) at path in drive's folder, making its folders. */
    public File put(String drive, String path, int size) throws IOException {
        File file = new File(api.folderOf(drive), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) bytes[i] = (byte) i;
            out.write(bytes);
        }
        return file;
    }

    /** Makes an empty folder at path in drive's folder. */
    public File folder(String drive, String path) {
        File folder = new File(api.folderOf(drive), path);
        folder.mkdirs();
        return folder;
    }
}
