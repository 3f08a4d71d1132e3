/*
 * A queued file change: type 0 holds a MediaData, type 1 a path string.
 */
package app.media.fileobserver

data class FileHolder(val type: Int, val file: Any)
