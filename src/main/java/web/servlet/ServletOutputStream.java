package web.servlet;

import java.io.OutputStream;
import java.util.ResourceBundle;

/**
 * Provides an output stream for sending binary data to the client.
 * 
 * <p>
 * This is an abstract class that servlet containers implement. Subclasses of this class must implement the
 * <code>java.io.OutputStream.write(int)</code> method.
 * 
 *
 */
public abstract class ServletOutputStream extends OutputStream {

    /**
     * Loaded once during class initialization; a missing bundle makes initialization of this class
     * fail.
     */
    public static ResourceBundle strings = ResourceBundle.getBundle("javax.servlet.LocalStrings");

}
