/*
 * Feeds three folders, each with one track of a given size and a modification time, to
 * FolderListViewModel.sortResult. It reads the result from vm.reset after idling the main looper.
 * The default order and the size and date choices are checked, and so is a query that filters the
 * folders before they are sorted.
 */
package app.screens

import android.app.Application
import android.os.Looper
import app.library.ui.SortField
import app.library.ui.SortOrder2
import com.code.app.view.main.library.folderlist.FolderListViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaFolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The folders tab's sort sheet choices (size, date added) reorder the folders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FolderSortTest {

    /**
     * The single track's size becomes the folder's size for the size sort, and modifiedAt is the
     * value the date sort orders by.
     */
    private fun folder(path: String, size: Long, modified: Long) = MediaFolder(path).apply {
        mediaFiles.add(MediaData("t", "$path/t.mp3", size = size))
        modifiedAt = modified
    }

    /**
     * The result is posted to reset, so reset is cleared first and then polled for up to 5 s while
     * the main looper is idled. The !! fails if nothing arrives in time.
     */
    private fun sorted(vm: FolderListViewModel, folders: List<MediaFolder>, query: String?): List<String> {
        vm.reset.value = null
        vm.sortResult(folders, query)
        val end = System.currentTimeMillis() + 5000
        while (vm.reset.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return vm.reset.value!!.map { it.title }
    }

    @Test
    fun sortsBySizeAndByDateInTheChosenOrder() {
        val folders = listOf(folder("/m/Bravo", 300, 2), folder("/m/alpha", 100, 3), folder("/m/Charlie", 200, 1))
        val vm = FolderListViewModel()

        // By default the folders are ordered by name ignoring case: "alpha" comes first, although
        // a plain comparison would put the capitalised names ahead of it.
        assertEquals(listOf("alpha", "Bravo", "Charlie"), sorted(vm, folders, null))

        vm.sortBy = SortField.SIZE
        vm.orderBy = SortOrder2.DESC
        // Descending size: 300, 200, 100 gives Bravo, Charlie, alpha.
        assertEquals(listOf("Bravo", "Charlie", "alpha"), sorted(vm, folders, null))

        vm.sortBy = SortField.CREATED_DATE
        vm.orderBy = SortOrder2.ASC
        // Ascending by modifiedAt: 1, 2, 3 gives Charlie, Bravo, alpha.
        assertEquals(listOf("Charlie", "Bravo", "alpha"), sorted(vm, folders, null))
        // The search query narrows the folders before they are sorted.
        assertEquals(listOf("Charlie"), sorted(vm, folders, "char"))
    }
}
