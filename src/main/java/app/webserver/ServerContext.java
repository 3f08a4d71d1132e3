package app.webserver;

/**
 * Host context handed to the web server.
 */
public interface ServerContext {


}
