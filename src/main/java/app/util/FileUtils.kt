/*
 * Stateless helpers that locate the shared downloads folder and turn file names and byte counts
 * into display text.
 */
package app.util

import android.os.Environment
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

object FileUtils {

  private val DECIMAL_FORMAT = DecimalFormat(".##")

  fun downloadDirectory(): File {
    var dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
    // If the Downloads folder is missing, the external storage root itself is returned.
    if (!dir.exists()) {
      dir = Environment.getExternalStorageDirectory()
    }
    return dir
  }

  fun extension(fileName: String): String {
    var result = ""
    // The first dot is used, so "a.tar.gz" gives "tar.gz", and a name with no dot gives an empty
    // result.
    val index = fileName.indexOf('.')
    if (index >= 0) {
      result = fileName.substring(index + 1)
    }
    return result
  }

  fun formatSize(sizeInByte: Long): String {
    if (sizeInByte < 0) return "na"

    val sizeInKb = sizeInByte / 1024.0f
    val sizeInMb = sizeInKb / 1024.0f
    val sizeInGb = sizeInMb / 1024.0f

    // The largest unit whose value is at least one wins: 1536 bytes is 1.5 KB, shown as "1.50 KB".
    return when {
      sizeInGb >= 1 -> String.format(Locale.US, "%.2f GB", sizeInGb)
      sizeInMb >= 1 -> String.format(Locale.US, "%.2f MB", sizeInMb)
      sizeInKb >= 1 -> String.format(Locale.US, "%.2f KB", sizeInKb)
      else -> String.format(Locale.US, "%d B", sizeInByte)
    }
  }

}
