/*
 * Groups local media files by their parent directory into MediaFolder items. Files are first
 * bucketed in a map keyed by the parent's absolute path. One folder is then built per key, titled
 * with the directory name and carrying a copy of its files, a palette cover, the first file's
 * modified time and the summed duration. The list is sorted with ItemSortComparator and emitted
 * through a Flowable.
 */
package app.di.factory.session

import android.content.Context
import android.util.ArrayMap
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaFolder
import core.usecase.UseCase
import java.io.File
import java.util.LinkedList
import unnamed.CallableEmitter
import unnamed.ItemSortComparator
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class FoldersLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): Flowable<*> {
		val executor = {
			val foldersList: MutableList<MediaFolder> = LinkedList<MediaFolder>()
			val menuFolderMap: ArrayMap<String, LinkedList<MediaData>> =
				ArrayMap<String, LinkedList<MediaData>>()
			for (mediaFile in mediaFiles) {
				// Cloud files, files missing on disk and files without a parent directory are
				// dropped, so such media appear in no folder.
				if (mediaFile.isCloudFile) continue
				val mediaDataFile = File(mediaFile.url)
				if (!mediaDataFile.exists()) continue
				val parentDirFile = mediaDataFile.getParentFile()
				if (parentDirFile == null) continue
				if (parentDirFile.getAbsolutePath() != null) {
					// Files sharing a directory share one list in input order, e.g. /music/a.mp3
					// and /music/b.mp3 both land under /music.
					var mediaFileList = menuFolderMap[parentDirFile.getAbsolutePath()]
					if (mediaFileList == null) {
						mediaFileList = LinkedList<MediaData>()
						menuFolderMap[parentDirFile.getAbsolutePath()] = mediaFileList
					}
					mediaFileList!!.add(mediaFile)
				}
			}
			for (path in menuFolderMap.keys) {
				val folder = MediaFolder(path)
				val filesInFolder = menuFolderMap[path]
				val folderFile = File(path)
				folder.title = folderFile.getName()

				// set coverArt from the first media file that has a color palette
				folder.coverArt = filesInFolder?.firstOrNull {
					it.colorDark != null || it.colorDominant != null || it.colorVibrant != null
				}?.paletteCoverArt() ?: ""
				// set modified time to first media file in the list
				folder.modifiedAt = filesInFolder?.firstOrNull()?.modifiedAt
				// A fresh ArrayList is copied, so the folder does not share the grouping map's
				// list.
				folder.mediaFiles = filesInFolder?.let { ArrayList(it) } ?: arrayListOf()
				folder.updateMediaList(folder.mediaFiles!!)
				// Each songDuration is truncated to Int before summing.
				folder.duration = folder.mediaFiles!!.sumOf { it.songDuration.toInt() }
				foldersList.add(folder)
			}
			if (foldersList.size > 1) {
				// Sorting is skipped when there are zero or one folders.
				foldersList.sortWith(ItemSortComparator<MediaFolder>(24))
			}
			ArrayList<MediaFolder>(foldersList)
		}
		return Flowable.create(CallableEmitter<List<MediaFolder>>(0, executor), BackpressureStrategy.LATEST)
	}
}
