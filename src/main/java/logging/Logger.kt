package logging

import app.logging.Timber

/** Debug log of the download worker. */
object Logger {
    fun log(message: String) {
        Timber.debug(message)
    }
}
