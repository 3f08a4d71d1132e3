// Stand-in for material-dialogs 0.9 (not served here): the button kinds its callbacks report.
package com.afollestad.materialdialogs;

/** Which of a dialog's three buttons was pressed. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
