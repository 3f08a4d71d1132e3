/*
 * A FileUpload that parses uploads into items made by the given DiskFileItemFactory.
 */
package app.webserver;

import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;


public class RequestWrapper extends FileUpload {

    public RequestWrapper(final DiskFileItemFactory request) {

        super(request);
    }
}
