package web.servlet;

import java.io.InputStream;

/**
 * Provides an input stream for reading binary data from a client request.
 * 
 * <p>
 * A <code>ServletInputStream</code> object is retrieved via the {@link ServletRequest#getInputStream} method.
 * 
 *
 */
public abstract class ServletInputStream extends InputStream {

}
