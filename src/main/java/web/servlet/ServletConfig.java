package web.servlet;

import java.util.Enumeration;

/**
 * Metadata for the servlet to inspect.
 * 
 *
 */
public interface ServletConfig {

    /**
     * Returns a String containing the value of the specified initialization parameter. The name specifies the
     * parameter whose value is requested.
     * 
     * @param name
     *            name of the initialization parameter whose value to get.
     * 
     * @return String containing the value of the initialization parameter
     * 
     * @see #getInitParameterNames()
     */
    String getInitParameter(String name);

    /**
     * Returns the names of the servlet's initialization parameters as an <code>Enumeration</code> of <code>String</code>
     * objects.
     * 
     * @return names of initialization parameters
     * 
     * @see #getInitParameter(String)
     */
    Enumeration getInitParameterNames();

    /**
     * Returns a reference to the {@link ServletContext} in which the caller is executing.
     * 
     * @return a {@link ServletContext} object, used by the caller to interact with its servlet container
     * 
     * @see ServletContext
     */
    ServletContext getServletContext();

    /**
     * Returns the name of this servlet instance.
     * 
     * @return the name of the servlet instance
     */
    String getServletName();
}
