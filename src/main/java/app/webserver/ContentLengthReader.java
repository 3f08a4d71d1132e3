package app.webserver;

import fi.iki.elonen.NanoHTTPD;
import org.apache.commons.fileupload.UploadContext;

public class ContentLengthReader implements UploadContext {

    public NanoHTTPD.IHTTPSession request;

    public ContentLengthReader(final NanoHTTPD.IHTTPSession request) {

        this.request = request;
    }

    /**
     * Returns the content length from the request headers, or -1 if it is
     * missing or not a number.
     */
    public long contentLength() {

        long length = -1;

        try {

            length = Long.parseLong(this.request.getHeaders().get("content-length"));
        } catch (NumberFormatException ex) {

            // length stays unknown
        }

        return length;
    }
}
