/*
 * Creates the folder named by file inside path under the storage root and, on success, returns the
 * refreshed listing of path; otherwise it returns an INTERNAL_ERROR JSON status.
 */
package app.webserver.handler;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;

import web.annotation.MemberAnnotation;

/**
 * Creates a folder.
 */
public class CreateFolderHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public CreateFolderHandler() {
        super();
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }
        final String path = cache.valuesByKey.get("path");
        final String file = cache.valuesByKey.get("file");
        // Only the last component is created, so mkdir fails when path itself does not exist.
        final File baseDirectory = new File(new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, path), file);
        // A folder that already exists counts as success, so repeating the request still returns
        // the listing. A regular file with that name makes both checks false and yields
        // INTERNAL_ERROR.
        final boolean success = baseDirectory.mkdir() || baseDirectory.isDirectory();

        if (!success) {
            return DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
        } else {
            return super.respond(session, cache);
        }
    }

}
