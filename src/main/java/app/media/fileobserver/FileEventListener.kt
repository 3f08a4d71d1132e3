package app.media.fileobserver

/**
 * Receives the watched folders' events; RecursiveFileObserver casts it to PlayerCommandListener
 * before delivering them.
 */
interface FileEventListener {
    /** event is the FileObserver event, path the file's full path, type 0 for audio, 1 for lyrics. */
    fun onEvent(event: Int, path: String?, type: Int)
}
