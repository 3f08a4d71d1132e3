package app.webserver;

/**
 * Marker interface implemented by the web server.
 */
public interface WebServerComponent {

    /**
     * True while the server's HTTP listener is up.
     */
    boolean isRunning();

}
