/*
 * Deletes the file named by file in path and each files[] entry relative to the storage root,
 * recursing into directories, then returns the listing of path. The results of the delete calls
 * are not checked, so the reply is the listing whether or not each item was removed.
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

/**
 * Removes files.
 */
public class DeleteHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public DeleteHandler() {
        super();
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        // Validation runs first, so a request with any parameter outside the root deletes nothing.
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }
        final String path = cache.valuesByKey.get("path");
        final String singleFilename = cache.valuesByKey.get("file");
        final List<String> filesArray = cache.listsByKey.get("files[]");
        File source;
        ArrayList<File> files = new ArrayList<>();

        if (singleFilename != null) {
            // file is relative to path, while files[] entries below are relative to the root
            // itself; for example, path docs and file a.txt give root/docs/a.txt.
            source = new File(new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, path), singleFilename);
            files.add(source);
        }

        if (filesArray != null) {
            for (String filename : filesArray) {
                source = new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, filename);
                files.add(source);
            }
        }

        for (File file : files) {
            if (file.isDirectory()) {
                // Directories need recursive removal because File.delete only removes empty
                // directories.
                FilesKt.deleteRecursively(file);
                continue;
            }
            file.delete();
        }
        // list files
        return super.respond(session, cache);
    }
}
