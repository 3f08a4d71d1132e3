package web.servlet;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Defines a generic, protocol-independent servlet that keeps its {@link ServletConfig} and delegates to it.
 * 
 *
 */
public abstract class GenericServlet implements Servlet, ServletConfig, Serializable {

    /**
     * Transient, so it is not serialized and stays null after deserialization until
     * init(ServletConfig) runs again.
     */
    public transient ServletConfig config;

    @Override
    public String getInitParameter(String name) {
        // Reads the stored config, so calling this before init(ServletConfig) throws
        // NullPointerException.
        return getServletConfig().getInitParameter(name);
    }

    @Override
    public Enumeration getInitParameterNames() {
        return getServletConfig().getInitParameterNames();
    }

    public ServletConfig getServletConfig() {
        return config;
    }

    @Override
    public ServletContext getServletContext() {
        return getServletConfig().getServletContext();
    }

    /**
     * Returns an empty string, never null, unless a subclass overrides it.
     */
    public String getServletInfo() {
        return "";
    }

    @Override
    public String getServletName() {
        // Reads the field directly, so overriding getServletConfig() does not change the returned
        // name.
        return config.getServletName();
    }

    /**
     * Stores the {@link ServletConfig} object it receives for later use and then calls {@link #init()}. When
     * overriding this form of the method, call <code>super.init(config)</code> .
     * 
     * @param config
     *            the <code>ServletConfig</code> object that contains configuration information for this servlet
     * 
     * @exception ServletException
     *                if an exception occurs that interrupts the servlet's normal operation
     * 
     * @see #init()
     * 
     */
    public void init(ServletConfig config) throws ServletException {
        // The config must be stored before init() runs, so the no-argument init can read it
        // through getServletConfig().
        this.config = config;
        this.init();
    }

    /**
     * Called by {@link #init(ServletConfig)} after the configuration has been stored. The
     * <code>ServletConfig</code> object can be retrieved via {@link #getServletConfig}.
     * 
     * @exception ServletException
     *                if an exception occurs that interrupts the servlet's normal operation
     */
    public abstract void init() throws ServletException;

    /**
     * Writes the specified message to the servlet log, prepended by the servlet's name. See
     * {@link ServletContext#log(String)}.
     * 
     * @param msg
     *            a <code>String</code> specifying the message to be written to the log
     */
    public void log(String msg) {
        // The logged text is "<servlet name>: <msg>", e.g. name "main" and msg "started" give
        // "main: started".
        getServletContext().log(getServletName() + ": " + msg);
    }

    /**
     * Writes an explanatory message and a given <code>Throwable</code> to the servlet log, prepended by the servlet's
     * name. See {@link ServletContext#log(String, Throwable)}.
     * 
     * @param msg
     *            a <code>String</code> that describes the error or exception
     * 
     * @param t
     *            the <code>java.lang.Throwable</code> error or exception
     */
    public void log(String msg, Throwable t) {
        getServletContext().log(getServletName() + ": " + msg, t);
    }

}
