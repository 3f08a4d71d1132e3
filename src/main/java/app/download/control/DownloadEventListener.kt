package app.download.control

/**
 * Registered in DownloadController.listeners by the party that relays download updates to the bound
 * clients (the download service). notifyClients sends each update once per registered listener, so
 * the service registers exactly one.
 */
interface DownloadEventListener {
    /** Whether updates should reach the clients now; the service answers true while it is alive. */
    fun isRelaying(): Boolean
}
