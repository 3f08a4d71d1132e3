package web.servlet;

import java.io.InputStream;
import java.net.URL;
import java.util.Set;

/**
 * Defines a set of methods that a servlet uses to communicate with its servlet container, for example, to get
 * resources, dispatch requests, or write to a log.
 * 
 *
 */
public interface ServletContext {

    /**
     * Returns the servlet container attribute with the given name.
     * 
     * @param name
     *            a <code>String</code> specifying the name of the attribute
     * 
     * @return an <code>Object</code> containing the value of the attribute
     */
    Object getAttribute(String name);

    /**
     * Sets the attribute with the given name to the given value.
     * 
     * @param name
     *            the name of the attribute
     * @param value
     *            the value of the attribute
     */
    void setAttribute(String name, Object value);

    /**
     * Returns the real path (as opposed to the webapp-relative path) that corresponds to the given
     * <code>relativePath</code>.
     * 
     * @param relativePath
     *            the path to be translated
     * @return String containing the real path
     */
    String getRealPath(String relativePath);

    /**
     * Returns a {@link URL} object used to reference a resource that is mapped to the specified path.
     * 
     * @param path
     *            a <code>String</code> specifying the path to the resource
     * 
     * @return the resource located at the named path
     */
    URL getResource(String path);

    /**
     * Returns the resource located at the named path as an <code>InputStream</code> object.
     * 
     * @param path
     *            a <code>String</code> specifying the path to the resource
     * 
     * @return the <code>InputStream</code> returned to the servlet
     */
    InputStream getResourceAsStream(String path);

    /**
     * Returns a {@link RequestDispatcher} object that acts as a wrapper for the resource located at the given path.
     * 
     * @param path
     *            a <code>String</code> specifying the pathname to the resource
     * 
     * @return a <code>RequestDispatcher</code> object that acts as a wrapper for the resource at the specified path
     * 
     * @see RequestDispatcher
     * 
     */
    RequestDispatcher getRequestDispatcher(String path);

    /**
     * Returns a directory-like listing of the paths to resources within the web application that match the supplied
     * path argument.
     * 
     * @param path
     *            the partial path used to match the resources
     * @return a Set of the matching paths
     */
    Set getResourcePaths(String path);

    /**
     * Writes the specified message to the servlet log.
     * 
     * @param msg
     *            a <code>String</code> specifying the message to be written to the log
     */
    void log(String msg);

    /**
     * Writes an explanatory message and a given <code>Throwable</code> to the servlet log.
     * 
     * @param message
     *            a <code>String</code> that describes the error or exception
     * 
     * @param throwable
     *            the <code>Throwable</code> error or exception
     */
    void log(String message, Throwable throwable);
}
