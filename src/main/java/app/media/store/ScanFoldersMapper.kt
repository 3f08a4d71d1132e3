/*
 * Decides which audio files need a media store scan and, once scanning completes, emits the paths
 * that were not indexed as audio. Local stored tracks whose files are missing go to the pending
 * queue, while existing ones mark their paths to be skipped. A walk of each folder then queues
 * other audio files outside the blacklisted prefixes. MediaScannerConnection scans the queued
 * paths, and MediaScanListener fires the callback when the queue empties.
 */
package app.media.store

import android.media.MediaScannerConnection
import android.webkit.MimeTypeMap
import unnamed.CallableEmitter
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.Timber

class ScanFoldersMapper(val repository: MediaStore2, val folders: List<String>) : Function<List<MediaTrack>, Flowable<List<String>>> {
    override fun apply(o: List<MediaTrack>): Flowable<List<String>> {
        val tracks = o as List<MediaTrack>
        return Flowable.create(CallableEmitter(1, { callback: (List<String>) -> Unit ->
            val pendingPaths = LinkedBlockingQueue<String>()
            val scannedPaths = LinkedBlockingQueue<String>()
            val targetPaths = HashMap<String, Boolean>()
            // The blacklist is a comma-separated preference with empty entries dropped, so an
            // empty value blocks nothing.
            val scanBlackListFolders: List<String> = repository.preferences.getString("audio_scanner_black_list_folders", "")?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
            // Missing local files are rescanned, existing ones are skipped during the folder walk
            tracks.forEach {
                // Cloud files go into neither the pending queue nor the skip map.
                if (!it.isCloudFile) {
                    if (!File(it.url).exists()) pendingPaths.add(it.url)
                    else targetPaths[it.url] = true
                }
            }
            val startTime = System.currentTimeMillis()
            folders.forEach { folder ->
                File(folder).walkTopDown().forEach { targetFile ->
                    if (targetFile.isFile) {
                        val path = targetFile.absolutePath
                        // A path already held by a stored track, or one starting with a
                        // blacklisted prefix, is not scanned. The prefix check is a plain string
                        // match, so a prefix /a/b also excludes /a/bc/song.mp3.
                        if (targetPaths[path] == null && !scanBlackListFolders.any { path.startsWith(it) }) {
                            val extension = File(targetFile.absolutePath).extension
                            val ext = extension.lowercase(Locale.US)
                            // The extension is lowercased before lookup, and an unknown type
                            // becomes an empty string, which passes neither the audio/ test nor
                            // the application/ogg test.
                            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: ""
                            Timber.debug("Scanning file ${targetFile.absolutePath}, $extension, $mime, ${targetFile.isHidden}")
                            if (mime.startsWith("audio/", ignoreCase = true) || mime == "application/ogg") pendingPaths.add(targetFile.absolutePath)
                        }
                    }
                }
            }
            Timber.error("Media list media store scan walk through ${System.currentTimeMillis() - startTime}")
            if (pendingPaths.isNotEmpty()) {
                val scanned = AtomicBoolean()
                scanned.set(false)
                // The listener receives the same pending queue and removes paths as completions
                // arrive; the array passed to scanFile is a snapshot taken before scanning starts.
                MediaScannerConnection.scanFile(repository.context, pendingPaths.toTypedArray(), null, MediaScanListener(pendingPaths, scannedPaths, scanned, startTime, callback))
            } else {
                // With nothing to scan, the callback fires at once with an empty list, since
                // scannedPaths has not been filled.
                callback(scannedPaths.toList())
            }
        }), BackpressureStrategy.LATEST)
    }
}
