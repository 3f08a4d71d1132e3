package app.media.fileobserver

/**
 * Holds the recursive observers of the watched media folders.
 */
internal class WatcherList {
    val observers = ArrayList<RecursiveFileObserver>()
}
