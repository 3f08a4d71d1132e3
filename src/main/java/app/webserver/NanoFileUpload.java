package app.webserver;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * The multipart parser the upload handler reads NanoHTTPD requests with; the requests reach it
 * through ContentLengthReader, and parts are buffered by the given item factory.
 */
public class NanoFileUpload extends RequestWrapper {

    public NanoFileUpload(final DiskFileItemFactory fileItemFactory) {

        super(fileItemFactory);
    }
}
