/*
 * Moves the file named by file in path and each files[] entry into newPath under the storage root,
 * replacing existing targets, then returns the listing of path. Each item is renamed when possible
 * and otherwise copied and then deleted.
 */
package app.webserver.handler;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import web.annotation.MemberAnnotation;
import kotlin.io.FilesKt;
import kotlin.io.OnErrorAction;

/**
 * Move list of files.
 */
public class MoveHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public MoveHandler() {
        super();

    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        // Validation comes first, so a request with any parameter outside the root moves nothing.
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }
        final String path = cache.valuesByKey.get("path");
        final String singleFilename = cache.valuesByKey.get("file");
        final String newPath = cache.valuesByKey.get("newPath");
        List<String> filesArray = cache.listsByKey.get("files[]");
        ArrayList<File> fileArray = new ArrayList<>();
        if (singleFilename != null) {
            File source = new File(new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, path), singleFilename);
            fileArray.add(source);
        }

        if (filesArray != null) {
            for (String fileName : filesArray) {
                File source = new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, fileName);
                fileArray.add(source);
            }
        }

        for (File file : fileArray) {
            File destDir = new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, newPath);
            // A source that is the destination folder itself is skipped, since it cannot be moved
            // into itself.
            if (!file.getAbsolutePath().equals(destDir.getAbsolutePath())) {
                File dest = new File(destDir, file.getName());
                // Items already in newPath are skipped; without this check, the replace step below
                // would delete the source itself because dest and file are the same path.
                if (dest.toPath().toAbsolutePath().normalize().equals(file.toPath().toAbsolutePath().normalize())) {
                    continue;
                }
                // if target exists delete so it could be replaced.
                if (dest.exists()) {
                    // Directories are removed recursively because File.delete only removes empty
                    // directories.
                    if (dest.isDirectory()) {
                        FilesKt.deleteRecursively(dest);
                    } else {
                        dest.delete();
                    }
                }
                // move to destination
                if (!file.renameTo(dest) && file.exists()) {
                    // if the rename failed, the source is copied and deleted only when the copy succeeded
                    if (FilesKt.copyRecursively(file, dest, true, (f, e) -> OnErrorAction.TERMINATE)) {
                        FilesKt.deleteRecursively(file);
                    }
                }
            }
        }
        // list files
        return super.respond(session, cache);
    }

}
