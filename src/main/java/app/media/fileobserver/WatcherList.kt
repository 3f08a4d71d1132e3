package app.media.fileobserver

/**
 * Keeps its observer list private and exposes no members.
 */
internal class WatcherList {
    private val observers = ArrayList<RecursiveFileObserver>()
}
