/*
 * Extracts the zip archive named by file in path into path, or into path/toFolder when toFolder is
 * non-empty, using zip4j, then lists path. A missing archive or any error during extraction
 * produces an INTERNAL_ERROR JSON response instead of the listing.
 */
package app.webserver.handler;

import android.text.TextUtils;
import android.util.Log;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;

import web.annotation.MemberAnnotation;
import net.lingala.zip4j.ZipFile;

/**
 * Extract archive and list files.
 */
public class ExtractHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public ExtractHandler() {
        super();
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }
        final String path = cache.valuesByKey.get("path");
        final String filename = cache.valuesByKey.get("file");
        final String toFolder = cache.valuesByKey.get("toFolder");
        final File directory = new File((((ExternalServerContext)storageRoot).exchangeRootDirectory), path);
        final File source = new File(directory, filename);
        boolean success = false;
        if (source.exists()) {
            // toFolder was already checked by isPathInvalid against root/path, the same base used
            // here. For example, path docs and toFolder out give root/docs/out, and an empty
            // toFolder extracts into root/docs.
            String destination = TextUtils.isEmpty(toFolder) ? directory.getAbsolutePath() : new File(directory, toFolder).getAbsolutePath();
            try {
                ZipFile zf = new ZipFile(source);
                zf.extractAll(destination);
                success = true;
            } catch (Throwable t) {
                Log.e("DirectoryListingRH", t.getMessage(), t);
            }
        }
        if (!success) {
            return DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
        }
        // After a successful extraction, the reply is the listing of path, not of the destination
        // folder.
        return super.respond(session, cache);
    }
}
