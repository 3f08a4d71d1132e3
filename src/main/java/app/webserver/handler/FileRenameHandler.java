/*
 * Renames a file inside one directory under the exchange root, then lets the inherited
 * ListDirectoryHandler build the reply. storageRoot, the server config that
 * FileRenameHandlerFactory sets, supplies the root. The "path", "file" and "newFile" request
 * parameters give the directory, the old name and the new name.
 */
package app.webserver.handler;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import app.factory.service.ExternalServerContext;
import app.webserver.storage.StorageCache;

import fi.iki.elonen.NanoHTTPD;


import javax.inject.Inject;

import java.io.File;

public class FileRenameHandler extends ListDirectoryHandler {

    @Inject
    public FileRenameHandler() {
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session,
                                      StorageCache cache) {
        NanoHTTPD.Response response;
        if (this.storageRoot == null || isPathInvalid(this.storageRoot, cache)) {
            response = notFoundResponse();
        } else {
            String directory = cache.params.get("path");
            String file = cache.params.get("file");
            String newFile = cache.params.get("newFile");

            boolean success;
            File exchangeDir = ((ExternalServerContext) this.storageRoot).exchangeRootDirectory;
            File dir = new File(exchangeDir, directory);
            File renameFile = new File(dir, file);
            // The target is resolved in the same "path" directory as the source. The request can
            // change only the name, unless newFile itself contains directory parts that still pass
            // isInsideDirectory.
            File targetFile = new File(new File(exchangeDir, directory), newFile);

            // && short-circuits, so renameTo runs only after both paths pass isInsideDirectory and
            // the source exists. A missing source and a refused rename both end as INTERNAL_ERROR.
            success = DeezerApiKt.isInsideDirectory(exchangeDir, renameFile)
                    && DeezerApiKt.isInsideDirectory(exchangeDir, targetFile)
                    && renameFile.exists() && renameFile.renameTo(targetFile);
            if (!success) {
                response = DeezerApiKt.toResponse(
                        ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            } else {
                // On success the reply comes from the parent ListDirectoryHandler.respond with the
                // same session and cache.
                response = super.respond(session, cache);
            }

        }
        return response;
    }
}
