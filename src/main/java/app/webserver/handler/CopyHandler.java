/*
 * Copies the file named by file (relative to path) and every files[] entry (relative to the
 * storage root) into the folder newPath, overwriting existing targets, then returns the listing of
 * path through ListDirectoryHandler.respond. Directories are copied recursively.
 */
package app.webserver.handler;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import web.annotation.MemberAnnotation;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;

/**
 * Copies a list of files.
 */
public class CopyHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public CopyHandler() {
        super();
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        // Rejection happens before anything is copied, so a request with one bad parameter copies
        // nothing.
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
            // A source that is itself the destination folder is skipped, so a folder is never
            // copied into itself.
            if (!file.getAbsolutePath().equals(destDir.getAbsolutePath())) {
                File dest = new File(destDir, file.getName());
                // Skips items already in newPath. For example, copying root/a/x.txt with newPath a
                // would target the same file, and an overwriting copy would act on its own source.
                if (dest.toPath().toAbsolutePath().normalize().equals(file.toPath().toAbsolutePath().normalize())) {
                    continue;
                }
                // copy, overwriting existing files
                if (file.isDirectory()) {
                    // The error handler rethrows, so a failure partway through a directory ends
                    // the request with a RuntimeException out of respond instead of a JSON status.
                    FilesKt.copyRecursively(file, dest, true, (f, e) -> { throw new RuntimeException(e); });
                    continue;
                }
                // Overwrite is true, so an existing file at dest is replaced; Kotlin's copyTo
                // throws if the source does not exist.
                FilesKt.copyTo(file, dest, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                dest.exists();
            }
        }
        // list files
        return super.respond(session, cache);

    }

}
