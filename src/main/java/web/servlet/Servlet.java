package web.servlet;

/**
 * Marker interface for servlets.
 * 
 *
 */
public interface Servlet {
}
