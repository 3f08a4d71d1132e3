/*
 * Lists the folder named by path under the storage root as JSON, newest entries first, together
 * with the free and total space of the root. The copy, move, delete, create, extract and zip
 * handlers extend it and call its respond to return the refreshed listing after their change, so
 * they also accept only POST. A missing storage root, a rejected path, or a path that is not a
 * readable directory yields NOT_FOUND.
 */
package app.webserver.handler;

import android.os.Environment;
import android.os.StatFs;

import app.factory.service.ExternalServerContext;
import app.webserver.ServerContext;
import app.webserver.storage.StorageCache;

import com.angolix.app.webserver.model.ResponseData;
import com.angolix.app.webserver.model.ResponseDirectoryList;
import com.angolix.app.webserver.model.ResponseFile;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import web.annotation.MemberAnnotation;

/**
 * Request handler that lists the contents of a directory.
 */
public class ListDirectoryHandler extends BaseRequestHandler {

    /**
     * Root of the served storage, assigned by the factories after construction; respond casts it
     * to ExternalServerContext.
     */
    @MemberAnnotation
    public ServerContext storageRoot;

    @MemberAnnotation
    public ListDirectoryHandler() {
        super(NanoHTTPD.Method.POST);
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }

        final String path = cache.valuesByKey.get("path");
        final File rootDir = ((ExternalServerContext)storageRoot).exchangeRootDirectory;
        final File baseDirectory = new File(rootDir, path);

        // listFiles returns null when baseDirectory is not a directory or cannot be read, which
        // leads to NOT_FOUND at the end.
        final File[] innerFiles = baseDirectory.listFiles();
        final ResponseFile[] responseFiles;

        if (innerFiles != null) {
            // Arrays.asList is backed by innerFiles, so the sort reorders that array in place.
            final List<File> files = Arrays.asList(innerFiles);
            Collections.sort(files, new ModifiedTimeComparator(this));
            responseFiles = new ResponseFile[files.size()];
            for (int i = 0; i < files.size(); ++i) {
                responseFiles[i] = ResponseFile.forFile(files.get(i));
            }
            String rootPath;
            // rootPath is the root's display name: / for the primary external storage, otherwise
            // the root's path with its parent's path removed. For example, /storage/x/share with
            // parent /storage/x gives /share.
            if (Environment.getExternalStorageDirectory().equals(rootDir)) {
                rootPath = "/";
            } else {
                rootPath = rootDir.getAbsolutePath().replace(rootDir.getParentFile().getAbsolutePath(), "");
            }
            final ResponseDirectoryList listing = ResponseDirectoryList.forResult(rootPath, path, responseFiles);
            final String rootDirPath = rootDir.getAbsolutePath();
            long freeSpace = -1;
            try {
                StatFs statFs = new StatFs(rootDirPath);
                statFs.restat(rootDirPath);
                // Free space is the number of available blocks times the block size, in bytes; it
                // stays -1 if StatFs throws.
                freeSpace = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            listing.freeSpace = freeSpace;
            // File.getTotalSpace returns 0 when the size cannot be determined.
            listing.totalSpace = rootDir.getTotalSpace();
            return DeezerApiKt.toJsonResponse(ResponseData.forSuccess(listing));
        }

        return notFoundResponse();
    }

    /**
     * Shared NOT_FOUND JSON reply, used by this class and its subclasses for rejected requests.
     */
    public NanoHTTPD.Response notFoundResponse() {
        return DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
    }

}
