package web.servlet.http;

/**
 * An HTTP cookie that can be added to a response.
 * 
 *
 */
public abstract class HttpObject implements Cloneable {

}
