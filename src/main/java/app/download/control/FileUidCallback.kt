/*
 * Overwrites fileUid on a non-null FileInfo before forwarding it; null passes through unchanged.
 */
package app.download.control

import com.code.app.downloader.model.FileInfo

class FileUidCallback(
    private val callback: (FileInfo?) -> Unit,
    private val fileUid: String
) : Function1<FileInfo?, Unit> {
    override fun invoke(info: FileInfo?) {
        info?.fileUid = fileUid
        callback(info)
    }
}
