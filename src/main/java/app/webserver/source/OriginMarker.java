package app.webserver.source;

/**
 * Метка происхождения источника данных.
 */
public interface OriginMarker {}
