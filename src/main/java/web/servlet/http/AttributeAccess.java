package web.servlet.http;

/**
 * Gives access to the attributes stored in a session.
 * 
 *
 */
public interface AttributeAccess {

    /**
     * Returns the object bound with the specified name in this session.
     * 
     * @param name
     *            a string specifying the name of the object
     * 
     * @return the object with the specified name
     * 
     */
    Object getAttribute(String name);

    /**
     * Binds an object to this session, using the name specified.
     * 
     * @param name
     *            the name to which the object is bound
     * @param value
     *            the object to be bound
     * 
     */
    void setAttribute(String name, Object value);

}
