/*
 * Accepts multipart POST uploads and writes each file part into a directory under the exchange
 * root. The directory is chosen by the "path" query parameter and the optional "relativePath"
 * parameter, and both are checked with isInsideDirectory. For each stored file, the handler may
 * add an extension taken from the media MIME type, sends an UPLOADED ModelSource to the
 * StateRepository, and queues the path in the shared LocalStorage.pendingScans list. That queue is
 * then passed to MediaScannerConnection. The response starts as a success JSON and is replaced by
 * any later failure. The commons-fileupload parser is created once per handler on first use.
 */
package app.webserver.handler;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import app.factory.service.ExternalServerContext;
import app.webserver.ContentLengthReader;
import app.webserver.NanoFileUpload;
import app.webserver.ServerContext;
import app.webserver.StateRepository;
import app.webserver.source.FileOrigin;
import app.webserver.source.ModelSource;
import app.webserver.storage.LocalStorage;

import fi.iki.elonen.NanoHTTPD;


import javax.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

public class FileUploadHandler implements RequestHandler {

    /**
     * Used only by getUploadFactory, to find the app cache directory for temporary upload data.
     */
    @Inject
    public Context context;
    /**
     * Null until the first getUploadFactory call, then reused for every later request on this
     * handler instance.
     */
    public NanoFileUpload uploadFactory;

    @Inject
    public ServerContext config;

    /**
     * Receives one ModelSource event for each stored file, after any rename.
     */
    @Inject
    public StateRepository uploadEvents;

    /**
     * Shared state: pendingScans queues absolute paths for the media scanner, properties caches
     * MIME type to extension, and its context is handed to MediaScannerConnection.
     */
    @Inject
    public LocalStorage mediaScanState;

    @Inject
    public FileUploadHandler() {
    }

    @Override
    public NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response response;
        // Set only for a POST whose content-type starts with "multipart/" in any letter case.
        // Lowercasing with Locale.ENGLISH keeps the test independent of the device locale.
        boolean isMultipartPost = false;

        if (this.config != null) {
            if (NanoHTTPD.Method.POST.equals(session.getMethod())) {
                String contentType = session.getHeaders().get("content-type");
                if (contentType != null &&
                        contentType.toLowerCase(Locale.ENGLISH).startsWith("multipart/")) {
                    isMultipartPost = true;
                }
            }

            // handle the request
            if (isMultipartPost) {
                // Default reply. It survives only if no step below replaces it. If one part fails,
                // its NOT_FOUND reply stays even when later parts succeed.
                response = NanoHTTPD.newFixedLengthResponse(
                        ResponseData.forSuccess("Upload succeeded").toJson());

                List<String> paramDir = session.getParameters().get("path");
                NanoHTTPD.Method method = session.getMethod();

                List<String> paramFiles = session.getParameters().get("relativePath");
                // Only the first value of each repeated query parameter is used; relativePath may
                // be absent.
                String path = paramDir != null && paramDir.size() > 0 ? paramDir.get(0) : null;
                String relativePath = paramFiles != null && paramFiles.size() > 0 ? paramFiles.get(0) : null;
                if (path == null) {
                    return DeezerApiKt.toResponse(
                            ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST,
                                    "File path is invalid"));
                } else {
                    File exchangeDir = ((ExternalServerContext) config).exchangeRootDirectory;

                    File serverDir = new File(exchangeDir, path);
                    // The directory is checked twice: once for path, and again after relativePath
                    // is appended. For example, path "music" with relativePath "a/b" resolves to
                    // exchangeRoot/music/a/b.
                    if (!DeezerApiKt.isInsideDirectory(exchangeDir, serverDir)) {
                        return DeezerApiKt.toResponse(ResponseData.forStatus(
                                NanoHTTPD.Response.Status.BAD_REQUEST,
                                "File path is invalid"));
                    }
                    if (!TextUtils.isEmpty(relativePath)) {
                        serverDir = new File(serverDir, relativePath);
                        if (!DeezerApiKt.isInsideDirectory(exchangeDir, serverDir)) {
                            return DeezerApiKt.toResponse(ResponseData.forStatus(
                                    NanoHTTPD.Response.Status.BAD_REQUEST,
                                    "File path is invalid"));
                        }
                    }
                    if (!NanoHTTPD.Method.POST.equals(method) && !NanoHTTPD.Method.PUT.equals(method)) {
                        response = DeezerApiKt.toResponse(
                                ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST,
                                        "No upload file found"));
                    } else {
                        try {
                            // Builds the parser on the first upload only.
                            NanoFileUpload upload = getUploadFactory();

                            ContentLengthReader requestContext = new ContentLengthReader(session);
                            FileItemIterator iterator;
                            // getItemIterator rethrows the cause of a FileUploadIOException, so
                            // the outer catch turns it into INTERNAL_ERROR.
                            iterator = upload.getItemIterator(requestContext);
                            // Each iteration handles one multipart part. Errors inside a part are
                            // caught per part, so the loop goes on to the next one.
                            while (iterator.hasNext()) {
                                try {
                                    // advance to the next part of the multipart body
                                    FileItemStream next = iterator.next();
                                    // Plain form fields are skipped; only file parts are written
                                    // to disk.
                                    if (!next.isFormField()) {
                                        // The client-supplied file name. Because it may contain
                                        // directory parts, the joined target is checked again
                                        // against the exchange root.
                                        String fieldName = next.getName();

                                        File target = new File(serverDir, fieldName);
                                        if (!DeezerApiKt.isInsideDirectory(exchangeDir, target)) {
                                            throw new IOException("File path is invalid");
                                        }
                                        File fileUploaded = target;
                                        try {
                                            // The directory is created only when a file part
                                            // arrives, so a request carrying only form fields
                                            // leaves no new directory.
                                            if (!serverDir.exists()) {
                                                serverDir.mkdirs();
                                            }

                                            // openStream throws ItemSkippedException when the
                                            // part's stream is already closed.
                                            org.apache.commons.fileupload.util.Streams.copy(next.openStream(), new FileOutputStream(fileUploaded), true);
                                            // Runs after the copy, which closes the output file
                                            // because of its true argument. From here on,
                                            // fileUploaded names the possibly renamed file.
                                            fileUploaded = appendMimeExtension(target);
                                            StateRepository stateRepository =
                                                    uploadEvents;
                                            // Each event carries a one-entry list pairing the
                                            // stored file with null.
                                            stateRepository.dispatch(new ModelSource<>(FileOrigin.UPLOADED,
                                                    new ArrayList<>(
                                                            Collections.singletonList(Pair.create(fileUploaded, null)))));
                                            // The shared list is created the first time any upload
                                            // needs it.
                                            if (mediaScanState.pendingScans == null) {
                                                mediaScanState.pendingScans = new ArrayList<>();
                                            }
                                            mediaScanState.pendingScans.add(fileUploaded.getAbsolutePath());
                                        } catch (Throwable t) {
                                            // Deletes whatever fileUploaded points to at the
                                            // moment of failure: the original target before the
                                            // rename, the renamed file after it. Rethrowing sends
                                            // the error to the per-part catch.
                                            fileUploaded.delete();
                                            throw t;
                                        }
                                        // Runs once per stored file. The queue holds at least the
                                        // path just added, so each scan covers this file plus any
                                        // paths still queued, then the queue is emptied.
                                        if (mediaScanState.pendingScans != null && !mediaScanState.pendingScans.isEmpty()) {
                                            MediaScannerConnection.scanFile(mediaScanState.context,
                                                    mediaScanState.pendingScans.toArray(new String[0]), null, null);
                                            mediaScanState.pendingScans.clear();
                                        } else {
                                            Log.e("MediaScanner", "Media scan requested when nothing to scan");
                                        }
                                    }
                                } catch (Exception e2) {
                                    // Logged and recorded as the reply for a failed part; the loop
                                    // then moves on to the next part.
                                    response = DeezerApiKt.toResponse(
                                            ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND,
                                                    "File Upload ended unexpectedly"));
                                    Log.e("FileUploadRH", android.util.Log.getStackTraceString(e2));
                                }
                            }
                        } catch (Exception e) {
                            // Reached when the iterator itself fails, either while it is being
                            // created or while hasNext() parses the body.
                            response = DeezerApiKt.toResponse(
                                    ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
                            Log.e("FileUploadRH", android.util.Log.getStackTraceString(e));
                        }

                    }
                }
            } else {

                // Reached for a non-POST request or a POST whose content type is not multipart.
                response = DeezerApiKt.toResponse(
                        ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST,
                                "No upload file found"));
            }
        } else {
            // Without a config there is no exchange root, so every request is refused with
            // BAD_REQUEST.
            response = DeezerApiKt.toResponse(
                    ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST,
                            "No upload file found"));

        }
        return response;
    }

    /**
     * Appends an extension derived from the media MIME type when the file name has none.
     */
    public final File appendMimeExtension(File file) {
        // Acts only when the name has no extension. For example, "song" whose MIME type is
        // "audio/mpeg" becomes "song.mp3" through MimeTypeMap.
        if (TextUtils.isEmpty(DeezerApiKt.getExtension(file.getAbsolutePath()))) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // setDataSource or extractMetadata may throw for files that are not readable media.
            // The catch below swallows this, and the original file is returned.
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                if (!TextUtils.isEmpty(mime)) {
                    String extension = mediaScanState.properties.get(mime);
                    // The properties map only caches types seen before; others are looked up.
                    if (extension == null) extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                    // No known extension means no rename, and nothing is cached for this MIME
                    // type.
                    if (extension == null) return file;
                    mediaScanState.properties.put(mime, extension);
                    File renamedFile = new File(file.getAbsolutePath() + "." + extension);

                    // If renameTo fails, the file keeps its original name and that File is
                    // returned.
                    if (file.renameTo(renamedFile)) {
                        return renamedFile;
                    }
                }
            } catch (Exception ignore) {

            } finally {
                try {
                    // Always releases the retriever, and ignores any error from the release
                    // itself.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }

    /**
     * Lazily creates the upload parser that buffers parts in the cache directory.
     */
    public final NanoFileUpload getUploadFactory() {
        // Created once per handler instance; later calls return the same parser.
        if (this.uploadFactory == null) {
            new ReferenceQueue<File>();
            Collections.synchronizedSet(new HashSet<>());
            Collections.synchronizedList(new ArrayList<>());

            File cacheDir = this.context.getCacheDir();
            File targetDirectory = new File(cacheDir, "upload_temp");
            // Temporary part data goes to "upload_temp" inside the app cache directory.
            DiskFileItemFactory fileItemFactory = new DiskFileItemFactory(-1, targetDirectory);
            this.uploadFactory = new NanoFileUpload(fileItemFactory);
        }
        return this.uploadFactory;
    }
}
