/*
 * Watches one directory and forwards each event to its owning RecursiveFileObserver with the name
 * joined onto the watched path. For example, "a.mp3" in /music becomes /music/a.mp3, and a null
 * name becomes /music/null.
 */
package app.media.fileobserver

import android.os.Build
import android.os.FileObserver
import androidx.annotation.RequiresApi
import java.io.File

internal class DirectoryObserver : FileObserver {

    private val owner: RecursiveFileObserver
    private val path: String

    constructor(r: RecursiveFileObserver, path: String, i: Int) : super(path, i) {
        this.owner = r
        this.path = path
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    constructor(r: RecursiveFileObserver, path: File, i: Int) : super(path, i) {
        this.owner = r
        this.path = path.absolutePath
    }

    override fun onEvent(e: Int, p: String?) {
        val n = "$path/$p"
        RecursiveFileObserver.dispatchEvent(owner, e, n)
    }
}
