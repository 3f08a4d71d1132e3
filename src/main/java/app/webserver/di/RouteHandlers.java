/*
 * Keeps one injected instance of each file API handler, plus a static path-to-handler map that
 * WebRouter fills from these fields on its first API request. release() detaches collaborators
 * from several handlers and empties the map, so a later request rebuilds the map instead of
 * reaching detached handlers.
 */
package app.webserver.di;

import app.webserver.handler.CopyHandler;
import app.webserver.handler.CreateFolderHandler;
import app.webserver.handler.DeleteHandler;
import app.webserver.handler.ExtractHandler;
import app.webserver.handler.FileDownloadHandler;
import app.webserver.handler.FileRenameHandler;
import app.webserver.handler.FileStubHandler;
import app.webserver.handler.FileUploadHandler;
import app.webserver.handler.ListDirectoryHandler;
import app.webserver.handler.MediaStreamHandler;
import app.webserver.handler.MoveHandler;
import app.webserver.handler.RequestHandler;
import app.webserver.handler.ThumbnailHandler;
import app.webserver.handler.ZipHandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RouteHandlers {

    /**
     * Static, so every RouteHandlers and every router share one map; it is filled only while
     * empty, so it keeps the handlers of whichever instance filled it until release() clears it.
     */
    public static final Map<String, RequestHandler> handlerMap = new HashMap<>();

    @Inject
    public FileUploadHandler      uploadHandler;
    @Inject
    public ListDirectoryHandler   listHandler;
    @Inject
    public CreateFolderHandler    createHandler;
    @Inject
    public DeleteHandler          deleteHandler;
    @Inject
    public FileDownloadHandler    downloadHandler;
    @Inject
    public FileStubHandler        openHandler;
    @Inject
    public ThumbnailHandler       thumbnailHandler;
    @Inject
    public MediaStreamHandler     streamHandler;

    @Inject
    public FileRenameHandler renameHandler;
    @Inject
    public CopyHandler       copyHandler;
    @Inject
    public MoveHandler       cutHandler;
    @Inject
    public ZipHandler        zipHandler;
    @Inject
    public ExtractHandler    unzipHandler;

    @Inject
    public RouteHandlers() {}

    /**
     * Nulls the upload handler's five collaborators and the storage root or config of six more
     * handlers, then drops those seven fields; the stream, rename, copy, cut, zip and unzip
     * handlers stay attached. Call it at most once, since a second call dereferences the already
     * nulled uploadHandler.
     */
    public void release() {
        FileUploadHandler upload = uploadHandler;
        upload.uploadEvents = null;
        upload.uploadFactory = null;
        upload.context = null;
        upload.mediaScanState = null;
        upload.config = null;
        uploadHandler = null;
        listHandler.storageRoot = null;      listHandler = null;
        createHandler.storageRoot = null;    createHandler = null;
        deleteHandler.storageRoot = null;    deleteHandler = null;
        downloadHandler.config = null;       downloadHandler = null;
        openHandler.storageRoot = null;      openHandler = null;
        thumbnailHandler.storageRoot = null; thumbnailHandler = null;
        handlerMap.clear();
    }
}
