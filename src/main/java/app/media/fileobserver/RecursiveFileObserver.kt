/*
 * Watches a directory tree with one DirectoryObserver per visible directory, the root included,
 * and funnels all their events through onEvent. onEvent keeps only audio and .lrc files and passes
 * them to the listener, cast to PlayerCommandListener, with type 0 or 1. startWatching walks the
 * tree on the IO dispatcher and starts the sub-observers only if no stopWatching came in between.
 * stopWatching bumps a generation counter to void such walks, then stops and drops every
 * sub-observer.
 */
package app.media.fileobserver

import android.os.Build
import android.os.FileObserver
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import app.factory.core.PlayerCommandListener
import java.io.File
import java.util.Stack
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

internal class RecursiveFileObserver : FileObserver {

    /**
     * Also serves as the lock that orders a finished walk against stopWatching.
     */
    private var subObservers: LinkedBlockingDeque<DirectoryObserver> = LinkedBlockingDeque()
    private val path: String
    private val mask: Int
    private var listener: FileEventListener?
    @Volatile private var generation = 0
    /**
     * Read and written only inside the Main-dispatcher coroutine. It records the generation
     * already walked, so repeated startWatching calls before a stop walk the tree once.
     */
    private var walkedGeneration = -1
    @Volatile private var stopped = false

    constructor(path: String, l: FileEventListener?, i: Int) : super(path, i) {
        this.path = path
        this.mask = i
        this.listener = l
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    constructor(path: File, l: FileEventListener?, i: Int) : super(path, i) {
        this.path = path.absolutePath
        this.mask = i
        this.listener = l
    }

    override fun onEvent(e: Int, p: String?) {
        try {
            // 0 = audio file, 1 = lyrics file, -1 = ignored
            var mediaType = -1
            // A null name gives an empty extension, which leaves mediaType at -1 and drops the
            // event.
            val ext = if (p != null) File(p).extension else ""
            if (ext.isNotEmpty()) {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: ""
                if (
                    mimeType.startsWith("audio/") ||
                    mimeType == "application/ogg"
                ) {
                    mediaType = 0
                }
            }
            // Checked only when the MIME lookup found no audio type; the extension must equal
            // "lrc" exactly.
            if (mediaType == -1 && (if (p == null) false else File(p).extension == "lrc")) {
                mediaType = 1
            }
            if (mediaType == -1) return
            // stopWatching sets stopped, so events after stop are dropped.
            if (stopped) return
            val l = this.listener ?: return
            try {
                // When the listener is not a PlayerCommandListener, cast throws
                // ClassCastException; the inner catch logs it and the event is lost.
                PlayerCommandListener::class.java.cast(l)?.onEvent(e, p, mediaType)
            } catch (e: Throwable) {
                Timber.error(e)
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    override fun startWatching() {
        stopped = false
        // Read on the caller's thread, so a stopWatching that runs after this line makes the walk
        // stale.
        val gen = generation
        GlobalScope.launch(Dispatchers.Main) {
            // A second startWatching before any stop finds observers already present, or this
            // generation already marked, and does nothing. After a stop, the deque is empty and
            // the generation is new, so a fresh walk runs.
            if (subObservers.isEmpty() && walkedGeneration != gen) {
                walkedGeneration = gen
                withContext(Dispatchers.IO) {
                    val found = ArrayList<DirectoryObserver>()
                    // walk the directory tree and watch every visible sub directory
                    val syncStack = Stack<String>()
                    // The root is pushed first, so its own events also arrive through a
                    // DirectoryObserver.
                    syncStack.push(path)
                    while (!syncStack.empty()) {
                        val file = syncStack.pop()
                        found.add(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                DirectoryObserver(this@RecursiveFileObserver, File(file), mask)
                            } else {
                                DirectoryObserver(this@RecursiveFileObserver, file, mask)
                            }
                        )
                        // listFiles returns null for an unreadable path or a non-directory, which
                        // is then treated as having no children.
                        for (f in File(file).listFiles() ?: emptyArray()) {
                            if (f.isDirectory && f.name != "." && f.name != ".." && !f.isHidden) {
                                syncStack.push(f.path)
                            }
                        }
                    }
                    // Watchers start only after the whole tree is built. A directory that fails is
                    // logged and the rest still start. A walk overtaken by stopWatching starts none.
                    synchronized(subObservers) {
                        if (gen == generation) subObservers.addAll(found) else found.clear()
                        for (observer in found) {
                            try {
                                observer.startWatching()
                            } catch (e: Throwable) {
                                Timber.error(e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun stopWatching() {
        // Set before teardown, so no event is delivered while sub-observers stop.
        stopped = true
        synchronized(subObservers) {
            // The increment sits inside the lock so the walk's check sees either the old or the
            // new value, never a half-finished teardown.
            generation++
            for (observer in subObservers) {
                try {
                    observer.stopWatching()
                } catch (e: Throwable) {
                    Timber.error(e)
                }
            }
            // Leaves the deque empty, which lets the next startWatching pass its isEmpty check.
            subObservers.clear()
        }
    }

    companion object {
        /**
         * Sends a sub-observer's event, already carrying the full path, through the same filtering
         * and delivery as onEvent.
         */
        internal fun dispatchEvent(r: RecursiveFileObserver, event: Int, path: String?) {
            r.onEvent(event, path)
        }
    }
}
