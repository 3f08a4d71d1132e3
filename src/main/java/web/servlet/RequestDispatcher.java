package web.servlet;

/**
 * Defines an object that receives requests from the client and sends them to a resource on the server.
 * 
 *
 */
public interface RequestDispatcher {

    /**
     * Forwards a request from a servlet to another resource on the server.
     * 
     * @param request
     *            a {@link ServletRequest} object that represents the request the client makes of the servlet
     * 
     * @param response
     *            a {@link ServletResponse} object that represents the response the servlet returns to the client
     * 
     * 
     */
    void forward(ServletRequest request, ServletResponse response);

    /**
     * Includes the content of a resource in the response.
     * 
     * @param request
     *            a {@link ServletRequest} object that contains the client's request
     * 
     * @param response
     *            a {@link ServletResponse} object that contains the servlet's response
     * 
     * 
     */
    void include(ServletRequest request, ServletResponse response);
}
