package ui.style;

/**
 * The possible styles of a dialog header.
 */
public enum HeaderStyle {

    /**
     * The header contains an image.
     */
    HEADER_WITH_ICON,

    /**
     * The header contains title text.
     */
    HEADER_WITH_TITLE;

}
