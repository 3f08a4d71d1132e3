/*
 * Maps each content, document or file URI to a filesystem path and returns the paths in input
 * order. resolve tries the document provider rules first, then the content URI rules, then the
 * file scheme. It returns null when none of them apply, and invoke drops those nulls. Lookups that
 * need a provider query go through MediaPathUtils.getDataColumn or queryData.
 */
package app.di.factory.session

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.factory.core.MediaPathUtils
import java.io.File

class ResolveUrisAction(
    private val source: PathFlowSource,
    private val context: Context
) : () -> List<String> {

    override fun invoke(): List<String> {
        val paths = mutableListOf<String>()
        source.uris.forEach { uri ->
            resolve(uri)?.let(paths::add)
        }
        return paths
    }

    private fun resolve(uri: Uri): String? {
        // Document provider URIs
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                // Only the primary volume is handled: docId primary:Music/a.mp3 gives the external
                // storage directory plus /Music/a.mp3. Other volumes fall through to the content
                // checks below.
                if (split[0].equals("primary", ignoreCase = true)) {
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a numeric row id. A non-numeric id falls
                // through to the content URI checks below.
                val rowId = id.toLongOrNull()
                if (rowId != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        rowId
                    )
                    return MediaPathUtils.getDataColumn(context, contentUri, null, null)
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // A document id of audio:17 selects the audio collection and looks up the row with
                // _id 17.
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                return MediaPathUtils.getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
            }
        }
        // Content URIs
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Google Photos URIs are taken as a file, named after the last path segment, under
            // external storage.
            if ("com.google.android.apps.photos.content" == uri.authority) {
                val lastPathSegment = uri.lastPathSegment ?: return null
                return File(Environment.getExternalStorageDirectory(), lastPathSegment).absolutePath
            } else if (uri.path != null && uri.path!!.contains("/external_files/")) {
                // /external_files/Music/a.mp3 becomes /storage/Music/a.mp3. If that file doesn't
                // exist, /storage is stripped and the rest is placed under external storage.
                val path = uri.path?.replace("/external_files", "/storage") ?: return null
                if (!File(path).exists()) {
                    return File(Environment.getExternalStorageDirectory(), path.replace("/storage", "")).absolutePath
                }
                return path
            }
            // Any other content URI is resolved by reading its _data column.
            return queryData(uri)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        // Other schemes yield null, and invoke drops them.
        return null
    }

    /**
     * Reads the _data column of the first row. An empty cursor, a missing column or any query
     * exception leaves the result null, and the cursor is closed either way.
     */
    private fun queryData(uri: Uri?): String? {
        var cursor: Cursor? = null
        var path: String? = null
        try {
            cursor = context.contentResolver?.query(uri!!, arrayOf("_data"), null, null, null)
            val idx = cursor?.getColumnIndexOrThrow("_data")
            if (idx != null && cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(idx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return path
    }
}
