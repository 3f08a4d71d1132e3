package app.media.fileobserver

/**
 * Has no members. RecursiveFileObserver casts it to PlayerCommandListener before delivering
 * events.
 */
interface FileEventListener
