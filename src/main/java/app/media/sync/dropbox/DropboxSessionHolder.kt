package app.media.sync.dropbox

import com.dropbox.core.v2.DbxClientV2

/**
 * Holds the dropbox session - by default there is no session so access is null.
 */
object DropboxSessionHolder {
    /**
     * Process-wide and mutable. It is null until assigned, so readers must check for null.
     */
    @JvmField
    var session: DbxClientV2? = null
}
