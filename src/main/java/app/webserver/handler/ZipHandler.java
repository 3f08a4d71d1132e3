/*
 * Creates a zip archive with zip4j and then returns the listing of path. With multi=true, every
 * existing files[] entry (relative to the storage root) is added to newPath/<newFile>.zip, or to
 * an archive named after the newPath folder when newFile is empty. Otherwise, the single file
 * named by file in path is zipped to <name>.zip beside it. A missing single source or any zip4j
 * error yields INTERNAL_ERROR instead of the listing.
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
import java.util.ArrayList;
import java.util.List;

import web.annotation.MemberAnnotation;
import net.lingala.zip4j.ZipFile;

/**
 * Zips one or more files and lists the directory afterwards.
 */
public class ZipHandler extends ListDirectoryHandler {

    @MemberAnnotation
    public ZipHandler() {
        super();
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return notFoundResponse();
        }
        // Only the exact string true enables multi mode; values such as TRUE or 1 take the
        // single-file branch.
        final boolean multi = "true".equals(cache.valuesByKey.get("multi"));
        File dest;
        File source;
        boolean success = false;
        if (multi) {
            // multi file compress
            final ArrayList<File> fileArray = new ArrayList<>();
            final String newPath = cache.valuesByKey.get("newPath");
            final List<String> filesArray = cache.listsByKey.get("files[]");
            final String filename = cache.valuesByKey.get("newFile");

            for (String fileName : filesArray != null ? filesArray : new ArrayList<String>()) {
                source = new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, fileName);
                // Entries that do not exist are skipped rather than failing the request.
                if (source.exists()) {
                    fileArray.add(source);
                }
            }
            final File destDir = new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, newPath);
            // For example, newPath docs/out with an empty newFile gives docs/out/out.zip, and
            // newFile backup gives docs/out/backup.zip; newFile was checked against root/newPath
            // by isPathInvalid.
            dest = new File(destDir, (TextUtils.isEmpty(filename) ? destDir.getName() : filename) + ".zip");
            try {
                // Constructing ZipFile writes nothing; entries are written by each addFolder or
                // addFile call.
                ZipFile zf = new ZipFile(dest);
                for (File file : fileArray) {
                    if (file.isDirectory()) {
                        zf.addFolder(file); // zip directory
                    } else {
                        zf.addFile(file); // zip file
                    }
                }

                success = true;
            } catch (Throwable t) {
                // Any zip4j failure, including one partway through the list, leaves success false,
                // so the reply is INTERNAL_ERROR even if some entries were already written.
                Log.e("DirectoryListingRH", t.getMessage(), t);
            }
        } else {
            final String path = cache.valuesByKey.get("path");
            final String filename = cache.valuesByKey.get("file");
            source = new File(new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, path), filename);
            if (source.exists()) {
                // The archive is placed next to its source. For example, docs/report.pdf gives
                // docs/report.pdf.zip, and the folder docs/img gives docs/img.zip.
                dest = new File(new File(((ExternalServerContext)storageRoot).exchangeRootDirectory, path), source.getName() + ".zip");
                try {

                    ZipFile zf = new ZipFile(dest);
                    if (source.isDirectory()) {
                        zf.addFolder(source); // zip directory
                    } else {
                        zf.addFile(source); // zip file
                    }

                    success = true;
                } catch (Throwable t) {
                    Log.e("DirectoryListingRH", t.getMessage(), t);
                }
            }
        }

        // success stays false when the single source is missing, because the zip step is then
        // never attempted.
        if (!success) {
            return DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
        }

        // list files
        return super.respond(session, cache);
    }

}
