package app.media.sync.dropbox

import e3.q.a.q0.b

/**
 * Holds the dropbox session - by default there is no session so access is null.
 */
object DropboxSessionHolder {
    /**
     * Process-wide and mutable. It is null until assigned, so readers must check for null.
     */
    var session: b? = null
}
