/*
 * Downloads an image URL with the loader's HTTP client into the external cache directory and
 * returns the saved file's absolute path, callable as a no-argument function.
 */
package app.media.store

import android.webkit.URLUtil
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import java.util.Date

internal class CoverDownloadTask(private val coverImageLoader: CoverImageLoader,
                                 private val url: String) : () -> String {

    override operator fun invoke(): String {
        val request = Request.Builder().url(url).build()
        coverImageLoader.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException()
            val contentDisposition = response.header("content-disposition")
            // The file name is guessed from the URL, content-disposition header and content type,
            // assuming JPEG when no type is sent.
            val mimetype = response.header("content-type") ?: "image/jpeg"
            val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val targetFile = File(coverImageLoader.context.externalCacheDir, filename ?: "cover_${Date().time}.jpg")
            response.body?.source()?.use { input ->
                targetFile.sink().buffer().use { output ->
                    output.writeAll(input)
                }
            }
            // A null body writes nothing, so this check raises the error unless a file of that
            // name is already cached.
            if (!targetFile.exists()) throw IOException("Image was not downloaded")
            return targetFile.absolutePath
        }
    }
}
