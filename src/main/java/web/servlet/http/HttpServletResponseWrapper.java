/*
 * Forwards each HTTP response method to the response given to the constructor, which is handed to
 * TabListener and read back through getWrappedResponse. None of these methods adds behavior; each
 * passes arguments through and returns what the wrapped response returns. Subclasses override
 * single methods and call super to keep forwarding, as ContentLengthResponse does to notice
 * Content-Length headers.
 */
package web.servlet.http;

import web.servlet.TabListener;

/**
 * Provides a convenient implementation of the HttpServletResponse interface that can be subclassed by developers
 * wishing to adapt the response from a Servlet. This class implements the Wrapper or Decorator pattern. Methods default
 * to calling through to the wrapped response object.
 * 
 *
 */
public abstract class HttpServletResponseWrapper extends TabListener implements HttpServletResponse {

    /**
     * Constructs a response adaptor wrapping the given response.
     */
    public HttpServletResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    /**
     * Return the wrapped <code>HttpServletResponse</code> object.
     */
    public final HttpServletResponse getWrappedResponse() {
        // Calling super.getResponse() rather than getResponse() means a subclass override of
        // getResponse does not change which response the forwarding methods reach.
        return (HttpServletResponse) super.getResponse();
    }

    @Override
    public void addCookie(HttpObject pCookie) {
        getWrappedResponse().addCookie(pCookie);
    }

    @Override
    public void addDateHeader(String pName, long pDate) {
        getWrappedResponse().addDateHeader(pName, pDate);
    }

    @Override
    public void addHeader(String pName, String pValue) {
        getWrappedResponse().addHeader(pName, pValue);
    }

    @Override
    public void addIntHeader(String pName, int pValue) {
        getWrappedResponse().addIntHeader(pName, pValue);
    }

    @Override
    public boolean containsHeader(String pName) {
        return getWrappedResponse().containsHeader(pName);
    }

    @Override
    public String encodeRedirectURL(String pURL) {
        return getWrappedResponse().encodeRedirectURL(pURL);
    }

    /**
     * encodeRedirectURL and encodeRedirectUrl are forwarded separately, so overriding one spelling
     * leaves the other going straight to the wrapped response.
     */
    @Override
    public String encodeRedirectUrl(String pURL) {
        return getWrappedResponse().encodeRedirectUrl(pURL);
    }

    @Override
    public String encodeURL(String pURL) {
        return getWrappedResponse().encodeURL(pURL);
    }

    @Override
    public String encodeUrl(String pURL) {
        return getWrappedResponse().encodeUrl(pURL);
    }

    @Override
    public void sendError(int pSc, String pMsg) {
        getWrappedResponse().sendError(pSc, pMsg);
    }

    @Override
    public void sendRedirect(String pLocation) {
        getWrappedResponse().sendRedirect(pLocation);
    }

    @Override
    public void setDateHeader(String pName, long pDate) {
        getWrappedResponse().setDateHeader(pName, pDate);
    }

    /**
     * ContentLengthResponse overrides this method and the three other header setters and adders to
     * call super first and then record a Content-Length name.
     */
    @Override
    public void setHeader(String pName, String pValue) {
        getWrappedResponse().setHeader(pName, pValue);
    }

    @Override
    public void setIntHeader(String pName, int pValue) {
        getWrappedResponse().setIntHeader(pName, pValue);
    }

    @Override
    public void setStatus(int pSc) {
        getWrappedResponse().setStatus(pSc);
    }

    /**
     * Each sendError overload forwards on its own; overriding only sendError(int, String) lets
     * sendError(int) through unchanged.
     */
    @Override
    public void sendError(int pSc) {
        getWrappedResponse().sendError(pSc);
    }

    @Override
    public void setStatus(int pSc, String pSm) {
        getWrappedResponse().setStatus(pSc, pSm);
    }
}
