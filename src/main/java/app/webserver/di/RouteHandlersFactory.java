/*
 * Builds a RouteHandlers by hand: the factory keeps one Provider per handler type, and each get()
 * creates a fresh RouteHandlers and sets all thirteen of its handler fields from the matching
 * providers, filling the fields that RouteHandlers marks with @Inject. Whether two RouteHandlers
 * share handler instances depends on those providers, not on this class. Because it implements the
 * raw Provider interface, get() returns Object and callers must cast the result.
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
import app.webserver.handler.ThumbnailHandler;
import app.webserver.handler.ZipHandler;

import javax.inject.Provider;

public final class RouteHandlersFactory implements Provider {
    public final Provider<FileUploadHandler>    uploadProvider;
    public final Provider<ListDirectoryHandler> listProvider;
    public final Provider<CreateFolderHandler>  createProvider;
    public final Provider<DeleteHandler>        deleteProvider;
    public final Provider<FileDownloadHandler>  downloadProvider;
    /**
     * Supplies the FileStubHandler that RouteHandlers stores as openHandler and WebRouter maps to
     * /files/open.
     */
    public final Provider<FileStubHandler>      openProvider;
    public final Provider<ThumbnailHandler>     thumbnailProvider;
    public final Provider<MediaStreamHandler>   streamProvider;
    public final Provider<FileRenameHandler>    renameProvider;
    public final Provider<CopyHandler>          copyProvider;
    /**
     * Supplies the MoveHandler that ends up in cutHandler and answers /files/cut.
     */
    public final Provider<MoveHandler>          cutProvider;
    public final Provider<ZipHandler>           zipProvider;
    /**
     * Supplies the ExtractHandler stored as unzipHandler and served at /files/unzip.
     */
    public final Provider<ExtractHandler>       unzipProvider;

    /**
     * Only stores the thirteen providers without calling them, so no handler is created until
     * get() runs; each argument lands in the field of the same name.
     */
    public RouteHandlersFactory(
                                 Provider<FileUploadHandler>    uploadProvider,
                                 Provider<ListDirectoryHandler> listProvider,
                                 Provider<CreateFolderHandler>  createProvider,
                                 Provider<DeleteHandler>        deleteProvider,
                                 Provider<FileDownloadHandler>  downloadProvider,
                                 Provider<FileStubHandler>      openProvider,
                                 Provider<ThumbnailHandler>     thumbnailProvider,
                                 Provider<MediaStreamHandler>   streamProvider,
                                 Provider<FileRenameHandler>    renameProvider,
                                 Provider<CopyHandler>          copyProvider,
                                 Provider<MoveHandler>          cutProvider,
                                 Provider<ZipHandler>           zipProvider,
                                 Provider<ExtractHandler>       unzipProvider
                               )
    {
        this.uploadProvider = uploadProvider; this.listProvider = listProvider; this.createProvider = createProvider; this.deleteProvider = deleteProvider;
        this.downloadProvider = downloadProvider; this.openProvider = openProvider; this.thumbnailProvider = thumbnailProvider; this.streamProvider = streamProvider;
        this.renameProvider = renameProvider; this.copyProvider = copyProvider; this.cutProvider = cutProvider; this.zipProvider = zipProvider; this.unzipProvider = unzipProvider;
    }

    @Override
    public Object get() {
        // Uses the no-argument constructor and then assigns fields directly, which works only
        // because RouteHandlers exposes its handler fields as public.
        RouteHandlers routeHandlers = new RouteHandlers();

        // Providers are called in this fixed order, which is the order the handlers are obtained;
        // if any call throws, get() fails and the partly filled RouteHandlers is never returned.
        routeHandlers.uploadHandler    = uploadProvider.get();
        routeHandlers.listHandler      = listProvider.get();
        routeHandlers.createHandler    = createProvider.get();
        routeHandlers.deleteHandler    = deleteProvider.get();
        routeHandlers.downloadHandler  = downloadProvider.get();
        routeHandlers.openHandler      = openProvider.get();
        routeHandlers.thumbnailHandler = thumbnailProvider.get();
        routeHandlers.streamHandler    = streamProvider.get();
        routeHandlers.renameHandler    = renameProvider.get();
        routeHandlers.copyHandler      = copyProvider.get();
        routeHandlers.cutHandler       = cutProvider.get();
        routeHandlers.zipHandler       = zipProvider.get();
        routeHandlers.unzipHandler     = unzipProvider.get();

        return routeHandlers;
    }
}
