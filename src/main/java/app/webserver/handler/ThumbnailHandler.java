/*
 * Serves a JPEG thumbnail of the file named by file in path for GET requests, sized by the
 * optional w and h parameters. Audio files use their embedded cover art, or a default drawable
 * when none is found; other files are decoded by Glide. A failed load falls back to an error
 * drawable. Only a failure after that point produces an INTERNAL_ERROR JSON reply, and a missing
 * file gives NOT_FOUND.
 */
package app.webserver.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import app.factory.service.ExternalServerContext;
import app.webserver.R;
import app.webserver.ServerContext;
import app.webserver.storage.StorageCache;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import web.annotation.MemberAnnotation;

/**
 * Returns a thumbnail of the file requested.
 */
public class ThumbnailHandler extends BaseRequestHandler {

    /**
     * Storage root set by ThumbnailHandlerFactory; respond casts it to ExternalServerContext.
     */
    @MemberAnnotation
    public ServerContext storageRoot;

    /**
     * Android context that Glide needs to load bitmaps; set by ThumbnailHandlerFactory.
     */
    @MemberAnnotation
    public Context context;

    @MemberAnnotation
    public ThumbnailHandler() {
        super(NanoHTTPD.Method.GET);
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session, StorageCache cache) {
        if (storageRoot == null || isPathInvalid(storageRoot, cache)) {
            return DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }
        final String path = cache.valuesByKey.get("path");
        final String filename = cache.valuesByKey.get("file");
        final String widthParam = cache.valuesByKey.get("w");
        final String heightParam = cache.valuesByKey.get("h");
        // A non-numeric w or h makes parseInt throw NumberFormatException before any try block, so
        // the exception propagates out of respond.
        int w = TextUtils.isEmpty(widthParam) ? 60 : Integer.parseInt(widthParam);
        int h = TextUtils.isEmpty(heightParam) ? 40 : Integer.parseInt(heightParam);

        // Cap width and height at 500.
        // If both are 0 or less, use the default size (60 x 40).
        if ( w > 500 ) w = 500;
        if ( h > 500 ) h = 500;
        // The default applies only when both sizes are zero or negative. For example, w=800 and
        // h=0 become 500 and 0, and those values are passed to Glide's override unchanged.
        if ( w <= 0 && h <= 0) {
            w = 60;
            h = 40;
        }

        final File imageFile = new File(new File((((ExternalServerContext)storageRoot).exchangeRootDirectory), path), filename);
        NanoHTTPD.Response response;

        if (imageFile.exists()) {
            try {
                // Load thumbnail of a specific size.
                final String mimeType = DeezerApiKt.getMimeType(imageFile);
                Bitmap bmp = null;
                try {
                    // contains matches any MIME type that includes audio/, such as audio/mpeg.
                    if (mimeType != null && mimeType.contains("audio/")) {
                        // audio file
                        bmp = extractEmbeddedArt(imageFile.getAbsolutePath());

                        if (bmp == null) {
                            // submit().get() blocks the request thread until Glide finishes
                            // decoding at the requested size.
                            bmp = com.bumptech.glide.Glide.with(context).asBitmap().load(R.drawable.ic_default_thumb).override(w, h).submit().get();
                        }
                    } else {
                        bmp = com.bumptech.glide.Glide.with(context).asBitmap().load(imageFile).override(w, h).submit().get();
                    }
                } catch (Throwable t) {
                    // a failed load falls back to the error image below
                }

                if (bmp == null) {
                    // This fallback load is outside the inner catch, so if it fails, the outer
                    // catch handles it and the reply is INTERNAL_ERROR.
                    bmp = com.bumptech.glide.Glide.with(context).asBitmap().load(R.drawable.ic_error_black_24dp).override(w, h).submit().get();
                }
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 gives the least JPEG compression; the whole image is buffered in
                // memory so the response length is known.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                final InputStream is = new ByteArrayInputStream(stream.toByteArray());

                // For a ByteArrayInputStream, available() equals the full byte count, so it serves
                // as the fixed content length.
                response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/jpg", is, is.available());
            } catch (Exception e) {
                Log.e("FileDownloadRH", kotlin.ExceptionsKt.stackTraceToString(e));
                response = DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }
        } else {
            response = DeezerApiKt.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }


        return response;

    }

    /**
     * Returns the decoded embedded picture of a media file, or null when it has none or the bytes
     * cannot be decoded. The retriever is released on every path. A setDataSource failure is
     * rethrown after release, and in respond it lands in the inner catch and falls back to the
     * error image.
     */
    public final Bitmap extractEmbeddedArt(String filePath) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
        } catch (RuntimeException e) {
            retriever.release();
            throw e;
        }
        InputStream inputStream = null;
        try {
            // An error while reading the picture is logged and leaves inputStream null, so the
            // result is null.
            if (retriever.getEmbeddedPicture() != null) {
                inputStream = new ByteArrayInputStream(retriever.getEmbeddedPicture());
            }
        } catch (Throwable e) {
            Log.e("FileDownloadRH", e.getMessage(), e);
        } finally {
            retriever.release();
        }

        if (inputStream != null) {
            // decodeStream returns null for bytes that are not a decodable image.
            bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
