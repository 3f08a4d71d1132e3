package app.media.sync.dropbox

import e3.q.a.w

/**
 * Holds the dropbox client - by default there is no valid client so access is null.
 */
object DropboxClientHolder {
    /**
     * Process-wide and mutable. It is null until assigned, so readers must check for null.
     */
    var client: w? = null
}
