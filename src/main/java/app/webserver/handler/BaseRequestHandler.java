/*
 * Base for the file-server request handlers: handle checks the HTTP method, parses the request
 * body, copies the request parameters into a new StorageCache and then passes control to the
 * subclass's respond. A method mismatch gets a BAD_REQUEST JSON body, and a body parse failure
 * gets an error response; in both cases respond is not called. Subclasses call isPathInvalid to
 * reject path parameters that resolve outside the storage root before they touch the filesystem.
 */
package app.webserver.handler;

import app.factory.service.ExternalServerContext;
import app.webserver.ServerContext;
import app.webserver.storage.StorageCache;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic class for request handlers.
 */
public abstract class BaseRequestHandler implements RequestHandler {

    /**
     * HTTP method this handler accepts, fixed by each subclass constructor: POST for the
     * directory-listing handlers and GET for thumbnails.
     */
    public NanoHTTPD.Method method;

    public BaseRequestHandler(NanoHTTPD.Method method) {
        this.method = method;
    }

    /**
     * Final, so every subclass goes through the method check and the parameter caching before
     * respond runs.
     */
    @Override
    public final NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        if (session.getMethod() != method) {
            final NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST).toJson());
            // The single-argument newFixedLengthResponse creates an OK response, so the status is
            // set to BAD_REQUEST here to match the JSON body.
            response.setStatus(NanoHTTPD.Response.Status.BAD_REQUEST);
            return response;
        } else {
            final StorageCache cache = new StorageCache();
            // Save all query params in the cache so that the request
            // handler doesn't have to extract them again.
            try {
                // parseBody must run before getParameters so that POST form fields are merged into
                // the parameter map; the map of uploaded files it fills is not kept.
                session.parseBody(new HashMap<>());
            } catch (IOException ioe) {
                // Failures are logged and answered with an error status; respond is not called.
                ioe.printStackTrace();
                return DeezerApiKt.toResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            } catch (NanoHTTPD.ResponseException re) {
                re.printStackTrace();
                // The exception carries its own HTTP status, and the response repeats that status.
                return DeezerApiKt.toResponse(ResponseData.forStatus(re.getStatus()));
            }
            Map<String, List<String>> keys = session.getParameters();
            cache.listsByKey = keys;
            Map<String, String> origValuesByKey = new HashMap<>();
            // The first value of each key becomes its single value, and a key with an empty list
            // maps to null. For example, files[]=a&files[]=b gives listsByKey files[] -> [a, b]
            // and valuesByKey files[] -> a.
            for (String key : keys.keySet()) {
                List<String> strings = keys.get(key);
                String item = strings.size() > 0 ? strings.get(0) : null;
                origValuesByKey.put(key, item);
            }
            cache.valuesByKey = origValuesByKey;
            // params and valuesByKey are the same map object, so a change made through one is
            // visible through the other.
            cache.params = origValuesByKey;

            // Do the actual handling
            return respond(session, cache);
        }
    }

    /**
     * Checks whether any of the requested paths points outside the storage root.
     *
     * @param storageRoot root of the data store
     * @return true if a requested path leaves the storage root or no path is given,
     *         false otherwise.
     */
    public boolean isPathInvalid(ServerContext storageRoot, StorageCache cache) {
        final String path = cache.valuesByKey.get("path");
        final String newPath = cache.valuesByKey.get("newPath");
        final String file = cache.valuesByKey.get("file");
        final String toFolder = cache.valuesByKey.get("toFolder");
        final String newFile = cache.valuesByKey.get("newFile");
        final List<String> files = cache.listsByKey != null ? cache.listsByKey.get("files[]") : null;

        // A missing path always counts as invalid; every other parameter is checked only when it
        // is present.
        if (path == null) {
            return true;
        }

        // Assumes the server context is an ExternalServerContext; any other ServerContext type
        // fails this cast with a ClassCastException.
        final File rootDir = ((ExternalServerContext) storageRoot).exchangeRootDirectory;
        if (leavesRoot(rootDir, rootDir, path) || leavesRoot(rootDir, rootDir, newPath)) {
            return true;
        }
        final File directory = path != null ? new File(rootDir, path) : rootDir;
        // file and toFolder are resolved against root/path, the same base the handlers later use
        // for them; newFile is resolved against root/newPath, and files[] entries against the root
        // itself.
        if (leavesRoot(rootDir, directory, file) || leavesRoot(rootDir, directory, toFolder)) {
            return true;
        }
        final File destDir = newPath != null ? new File(rootDir, newPath) : rootDir;
        if (leavesRoot(rootDir, destDir, newFile)) {
            return true;
        }
        if (files != null) {
            for (String name : files) {
                if (leavesRoot(rootDir, rootDir, name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null child means the parameter was absent, and it never counts as leaving the root;
     * otherwise base/child is checked with isInside against rootDir.
     */
    private static boolean leavesRoot(File rootDir, File base, String child) {
        return child != null && !DeezerApiKt.isInside(rootDir, new File(base, child));
    }

    /**
     * Actual response
     */
    public abstract NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache);

}
