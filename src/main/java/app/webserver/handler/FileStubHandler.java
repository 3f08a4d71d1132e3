package app.webserver.handler;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import fi.iki.elonen.NanoHTTPD;


import javax.inject.Inject;

import java.io.File;

/**
 * <p>Answers every request that passes the path check with an internal server error</p>
 */
public class FileStubHandler extends ListDirectoryHandler {

    @Inject
    public FileStubHandler() {
    }

    /**
     * When storageRoot is set and isPathInvalid returns true, the reply is notFoundResponse. Every
     * other request gets INTERNAL_ERROR whether or not the file exists.
     */
    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session,
                                      StorageCache cache) {
        NanoHTTPD.Response response;
        if (this.storageRoot != null && isPathInvalid(this.storageRoot, cache)) {
            response = notFoundResponse();
        } else {
            String directory = cache.params.get("path");
            String file = cache.params.get("file");

            if (directory != null && file != null) {
                File dir = new File(((ExternalServerContext) this.storageRoot).exchangeRootDirectory, directory);
                // Building File objects does not touch the disk, so nothing here depends on the file
                // existing.
                File stubFile = new File(dir, file);
            }

            response = DeezerApiKt.toResponse(
                    ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
        }

        return response;
    }
}
