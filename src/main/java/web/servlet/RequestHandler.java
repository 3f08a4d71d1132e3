package web.servlet;

/**
 * A single abstract method, so a lambda or method reference can implement it.
 */
public interface RequestHandler {

    /**
     * Process a web request.
     * 
     * @param request
     *            a request object encapsulating the communication from the client to the servlet
     * @param response
     *            a response object encapsulating the communication from the servlet to the client
     */
    void service(ServletRequest request, ServletResponse response);

}
