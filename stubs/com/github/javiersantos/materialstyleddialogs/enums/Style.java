// Stand-in for MaterialStyledDialogs 2.x (not served here): the header styles.
package com.github.javiersantos.materialstyleddialogs.enums;

/** HEADER_WITH_ICON shows the icon in the header, HEADER_WITH_TITLE the title. */
public enum Style {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE
}
