package web.servlet.http;

import web.servlet.ServletRequest;

import java.security.Principal;
import java.util.Enumeration;

/**
 * Extends the {@link ServletRequest} interface to provide request information for HTTP servlets.
 * 
 *
 */
public interface HttpServletRequest extends ServletRequest {

    /**
     * Returns an enumeration of all the header names this request contains.
     * 
     * @return an enumeration of all the header names sent with this request
     * 
     * 
     * @see web.servlet.http.HttpServletRequest#getHeader(java.lang.String)
     * 
     */
    Enumeration getHeaderNames();

    /**
     * Returns the part of this request's URL from the protocol name up to the query string in the first line of the HTTP
     * request.
     * 
     * @return a <code>String</code> containing the part of the URL from the protocol name up to the query string
     * 
     * @see #getRequestURL
     * 
     */
    String getRequestURI();

    /**
     * Returns the value of the specified request header as a <code>String</code>.
     * 
     * @param name
     *            a <code>String</code> specifying the header name
     * 
     * @return a <code>String</code> containing the value of the requested header
     */
    String getHeader(String name);

    /**
     * Returns all the values of the specified request header as an <code>Enumeration</code> of <code>String</code>
     * objects.
     * 
     * @param name
     *            a <code>String</code> specifying the header name
     * 
     * @return a <code>Enumeration</code> containing the values of the requested header
     * 
     * @see #getHeader(String name)
     */
    Enumeration getHeaders(String name);

    /**
     * Returns the HTTP method with which this request was made, for example, GET, POST, or PUT.
     * 
     * @return a <code>String</code> specifying the name of the method with which this request was made
     * 
     */
    String getMethod();

    /**
     * Returns the name of the user remotely authenticated for this request.
     * 
     * @return a <code>String</code> specifying the name of the user making this request
     * 
     * @see HttpServletRequest#getUserPrincipal()
     * 
     */
    String getRemoteUser();

    /**
     * Returns a <code>Principal</code> object containing the name of the current authenticated user.
     * 
     * @return a <code>Principal</code> containing the name of the user making this request
     * 
     */
    Principal getUserPrincipal();

    /**
     * Returns the Uniform Resource Locator (URL) of the request.
     * 
     * @return a <code>StringBuffer</code> object containing the URL
     * 
     */
    StringBuffer getRequestURL();

    /**
     * Returns the part of this request's URL that calls the servlet.
     * 
     * @return a <code>String</code> containing the name or path of the servlet being called
     */
    String getServletPath();

    /**
     * Returns any extra path information associated with the URL the client sent when it made this request.
     * 
     * @return a <code>String</code> specifying extra path information that comes after the servlet path but before the
     *         query string in the request URL
     */
    String getPathInfo();

    /**
     * Returns the portion of the request URI that indicates the context of the request.
     * 
     * @return a <code>String</code> specifying the portion of the request URI that indicates the context of the request
     * 
     * 
     */
    String getContextPath();

    /**
     * Returns the query string that is contained in the request URL after the path.
     * 
     * @return a <code>String</code> containing the query string
     */
    String getQueryString();

    /**
     * Returns a boolean indicating whether the authenticated user is included in the specified logical "role".
     * 
     * @param role
     *            a <code>String</code> specifying the name of the role
     * 
     * @return a <code>boolean</code> indicating whether the user making this request belongs to a given role
     */
    boolean isUserInRole(String role);

    /**
     * Gets the session associated with this request.
     * 
     * @return the {@link AttributeAccess} of the session associated with this request
     * 
     */
    AttributeAccess getSession();

}
