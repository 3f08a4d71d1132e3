/*
 * Two origin markers with fixed int values: UPLOADED carries 0 and DEFAULT carries -1.
 */
package app.webserver.source;

public enum FileOrigin implements OriginMarker {
    UPLOADED(0),
    DEFAULT(-1);

    public final int value;
    FileOrigin(int value) { this.value = value; }
}
