package app.webserver;

/**
 * Marker interface implemented by the web server.
 */
public interface WebServerComponent {


}
