/*
 * Accepts every directory, and any regular file whose extension MimeTypeMap maps to an audio/ or
 * application/ogg type; an unmapped extension gives null and is rejected.
 */
package app.factory.dalvilor

import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileFilter

internal class AudioFileFilter(private val mimeTypeMap: MimeTypeMap): FileFilter {
	override fun accept(file: File): Boolean {
		val ext = file.extension
		val mime = mimeTypeMap.getMimeTypeFromExtension(ext)

		return file.isDirectory || file.isFile &&
			(mime?.startsWith("audio/") == true || mime?.startsWith("application/ogg") == true)
	}
}
