/*
 * A FileInputStream whose available() always returns the length fixed at construction, whatever
 * has been read or skipped. MediaStreamHandler uses it to report the size of the requested byte
 * range.
 */
package app.webserver.handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class RangedFileInputStream extends FileInputStream {

    public final long contentLength;

    public RangedFileInputStream(MediaStreamHandler mediaStreamHandler,
                                 File file,
                                 long contentLength) throws FileNotFoundException {
        super(file);
        this.contentLength = contentLength;
    }

    @Override
    public int available() {
        // Narrowed from long to int, and unchanged by skip or read calls.
        return (int) this.contentLength;
    }
}
