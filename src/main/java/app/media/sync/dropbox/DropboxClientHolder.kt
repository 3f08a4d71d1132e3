package app.media.sync.dropbox

import com.dropbox.core.DbxRequestConfig

/**
 * Holds the dropbox client - by default there is no valid client so access is null.
 */
object DropboxClientHolder {
    /**
     * Process-wide and mutable. It is null until assigned, so readers must check for null.
     */
    @JvmField
    var client: DbxRequestConfig? = null
}
