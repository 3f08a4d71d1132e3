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
    @Override
    public long contentLength() {

        long length = -1;

        try {

            length = Long.parseLong(this.request.getHeaders().get("content-length"));
        } catch (NumberFormatException ex) {

            // length stays unknown
        }

        return length;
    }

    /**
     * Part names and headers are read as UTF-8.
     */
    @Override
    public String getCharacterEncoding() {
        return "UTF-8";
    }

    /**
     * The request's Content-Type header, which carries the multipart boundary.
     */
    @Override
    public String getContentType() {
        return this.request.getHeaders().get("content-type");
    }

    @Override
    @Deprecated
    public int getContentLength() {
        return (int) contentLength();
    }

    /**
     * The request body, read straight from the client's connection.
     */
    @Override
    public java.io.InputStream getInputStream() {
        return this.request.getInputStream();
    }
}
