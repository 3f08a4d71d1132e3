/*
 * Lists one folder's files for the fragment. loadFiles serves a cached listing from
 * BreadcrumbCache or calls reload. reload scans in the background, optionally filters by
 * searchQuery, and publishes through the loading and reset LiveData. currentFolder must be set
 * before either runs. deleteMedia removes files from disk, reports through deleteFileSuccess and
 * rescans.
 */
package com.code.app.view.main.dalvilor

import app.factory.dalvilor.FileItem
import app.factory.dalvilor.FileScanCoroutine

import android.content.Context
import app.view.base.BaseListViewModel
import app.dalvilor.breadcrumb.BreadcrumbCache
import app.util.TextUtils2
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject

class FileListViewModel @Inject constructor(private val context: Context) : BaseListViewModel<List<FileItem>>() {

    /**
     * Set from the fragment's arguments; reading it before that throws.
     */
    lateinit var currentFolder: FileItem

    private fun getFolder() = currentFolder
    private val fileList = ArrayList<FileItem>()

    private val deleteFileSuccess = MutableLiveData<String>()
    fun getDeleteFileSuccess(): MutableLiveData<String> = deleteFileSuccess
    private val error = MutableLiveData<String>()
    fun getError(): MutableLiveData<String> = error

    override fun fetch() {
        // only scan on demand
    }

    fun loadFiles() {
        // check cache
        if (BreadcrumbCache.cache.containsKey(getFolder())) {
            // A copy of the cached list is published, so later changes to the cache do not change
            // what observers hold.
            val list = BreadcrumbCache.cache[getFolder()] ?: emptyList()
            loading.setValue(false)
            reset.setValue(list.toList())
        } else {
            reload()
        }
    }

    var searchQuery: String? = null

    override fun reload() {
        // Observers see an empty list and the loading flag before the scan starts.
        reset.setValue(ArrayList())
        loading.setValue(true)
        // Captured before launching, so the result is cached under this folder even if
        // currentFolder changes during the scan.
        val folder = getFolder()

        viewModelScope.launch {
            val list = arrayListOf<FileItem>()

            // Only the scan runs on Dispatchers.Default. The rest of the coroutine runs on
            // viewModelScope's main dispatcher, so the setValue calls happen on the main thread.
            withContext(Dispatchers.Default) {
                FileScanCoroutine(this@FileListViewModel).invokeSuspend()
            }.let {
                fileList.clear()
                fileList.addAll(it)
                list.addAll(it)
            }

            // A null or empty query leaves the list unfiltered. The unfiltered scan result is
            // what gets cached for this folder.
            searchQuery?.let {
                if (!it.isNullOrEmpty()) {
                    val searchResults = list.filter { item ->
                        TextUtils2.containsIgnoringAccents(item.name, it)
                    }
                    list.clear()
                    list.addAll(searchResults)
                }
            }

            // cache result
            BreadcrumbCache.cache[folder] = ArrayList(fileList)

            loading.setValue(false)
            reset.setValue(list.toList())
        }
    }

    fun deleteMedia(deletion: List<FileItem>) {
        viewModelScope.launch {
            // map runs every delete before all checks, so one failure does not skip the rest. With
            // three files and one failure, no success message is sent. The deletes run on
            // viewModelScope's main dispatcher.
            val allDeleted = deletion.map { File(it.url) }.map {
                it.delete()
            }.all { it }
            // Success is reported only when every delete succeeded, and then the
            // folder is rescanned.
            if (allDeleted) deleteFileSuccess.setValue(context.getString(R.string.message_delete_file_success))
            reload()
        }
    }
}
