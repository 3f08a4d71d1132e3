/*
 * Builds the listing for the view model's current folder. Children accepted by AudioFileFilter are
 * split into directories and files, each group is sorted with its own ItemSortComparator argument,
 * converted to FileItem entries, and returned directories-first in one list.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListViewModel

import android.webkit.MimeTypeMap
import app.util.FileUtils
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.MediaType
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.ItemSortComparator
import java.io.File

/**
 * Lists the subdirectories and files of the current folder, directories first,
 * each group sorted on its own. Directories get a folder icon as thumbnail,
 * files an [AudioEmbeddedCover].
 */
class FileScanCoroutine(private val viewModel: FileListViewModel) {

    fun invokeSuspend():  ArrayList<FileItem> {
        val arrayList: ArrayList<FileItem> = arrayListOf()
        // listFiles yields null when the path is not a readable directory, so the result falls
        // back to an empty list.
        val elem = File(viewModel.currentFolder.url).listFiles(
                AudioFileFilter(MimeTypeMap.getSingleton())
            ) ?: emptyArray()

            // Map each child File to the project-specific FileItem type
            val directories = elem.toList().filter { it.isDirectory }
                .sortedWith(ItemSortComparator(22))
                .map { file ->
                    FileItem(file.absolutePath).apply {
                        name = file.name
                        // Directories are also tagged AUDIO, just like files.
                        type = MediaType.AUDIO
                        isDirectory = true
                        thumbnail = R.drawable.ic_folder_music
                        modifiedAt = file.lastModified()
                    }
                }

            val files = elem.toList().filter { it.isFile }
                .sortedWith(ItemSortComparator(23))
                .map { file ->
                    FileItem(file.absolutePath).apply {
                        name = file.name
                        type = MediaType.AUDIO
                        isDirectory = false
                        // size must be set before sizeString because formatSize reads it.
                        size = file.length()
                        sizeString = FileUtils.formatSize(size)
                        modifiedAt = file.lastModified()

                        // Uses the absolute path and the modifiedAt just assigned, so modifiedAt
                        // must be set before this line.
                        thumbnail = AudioEmbeddedCover(url,true, modifiedAt)
                    }
                }

            // Appending directories first keeps every folder above every file, whatever either
            // comparator decides.
            arrayList.addAll(directories)
            arrayList.addAll(files)

        return arrayList
    }
}
