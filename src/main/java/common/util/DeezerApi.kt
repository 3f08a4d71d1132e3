package common.util

import com.angolix.app.webserver.model.ResponseData
import fi.iki.elonen.NanoHTTPD
import java.io.File

/**
 * The web server's JSON answer for data: its status and its JSON text.
 */
fun toResponse(data: ResponseData): NanoHTTPD.Response =
    NanoHTTPD.newFixedLengthResponse(data.status, "application/json", data.toJson())

/**
 * Same answer as toResponse, for handlers that report a failure as JSON.
 */
fun toJsonResponse(data: ResponseData): NanoHTTPD.Response = toResponse(data)

/**
 * True when file is directory itself or lies under it, comparing canonical paths (so ".." and
 * links cannot leave the directory).
 */
fun isInsideDirectory(directory: File, file: File): Boolean {
    val dir = directory.canonicalFile
    var current: File? = file.canonicalFile
    while (current != null) {
        if (current == dir) return true
        current = current.parentFile
    }
    return false
}

/**
 * Same check as isInsideDirectory: root or a file under it.
 */
fun isInside(root: File, file: File): Boolean = isInsideDirectory(root, file)

/**
 * The MIME type for the path's extension, from the web server's type table.
 */
fun getMimeType(path: String): String = NanoHTTPD.getMimeTypeForFile(path)

fun getMimeType(file: File): String = getMimeType(file.name)

/**
 * The file name's extension after its last dot, or "" when the name has none.
 */
fun getExtension(path: String): String = File(path).name.substringAfterLast('.', "")
