package web.servlet;

import java.util.Enumeration;

/**
 * Defines an object to provide client request information to a servlet.
 * 
 * <p>
 * A <code>ServletRequest</code> object provides data including parameter name and values, attributes, and an input
 * stream. Interfaces that extend <code>ServletRequest</code> can provide additional protocol-specific data (for
 * example, HTTP data is provided by {@link web.servlet.http.HttpServletRequest}).
 * 
 *
 */
public interface ServletRequest {

    /**
     * Returns the value of the named attribute as an <code>Object</code>.
     * 
     * @param name
     *            a <code>String</code> specifying the name of the attribute
     * 
     * @return an <code>Object</code> containing the value of the attribute
     */
    Object getAttribute(String name);

    /**
     * Returns the values of the named request parameter.
     * 
     * @param name
     *            a <code>String</code> specifying the name of the parameter
     * 
     * @return a <code>String</code> array of the parameter values
     * 
     */
    String[] getParameterValues(String name);

    /**
     * Returns an enumeration of all the request parameter names as a set of <code>String</code> objects.
     * 
     * @return an <code>Enumeration</code> of <code>String</code> objects containing the names of the request parameters
     */
    Enumeration getParameterNames();

    /**
     * Returns the name and version of the protocol the request uses in the form <i>protocol/majorVersion.minorVersion
     * </i>, for example, HTTP/1.1.
     * 
     * @return a <code>String</code> containing the protocol name and version number.
     */
    String getProtocol();

    /**
     * Sets an attribute in this request.
     * 
     * @param name
     *            a <code>String</code> specifying the name of the attribute
     * 
     * @param value
     *            the <code>Object</code> to be stored
     */
    void setAttribute(String name, Object value);

    /**
     * Returns the body of the request as binary data.
     * 
     * @return a {@link ServletInputStream} containing the body of the request
     * 
     */
    ServletInputStream getInputStream();

    /**
     * Returns a boolean indicating whether this request was made using a secure channel, such as HTTPS.
     * 
     * @return a boolean indicating if the request was made using a secure channel
     */
    boolean isSecure();
}
