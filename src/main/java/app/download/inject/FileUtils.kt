/*
 * Formats byte counts, cleans text into usable file names and derives extensions and non-clashing
 * names. uniqueFileName leans on getFileExtension and checks the file system, recursing until no
 * file exists at the candidate path.
 */
package app.download.inject

import android.text.TextUtils
import android.util.Patterns
import android.webkit.MimeTypeMap
import java.io.File
import java.text.Normalizer
import java.util.Locale
import java.util.Scanner
import java.util.regex.Pattern

/**
 * Utility functions for File operations.
 *
 */
object FileUtils {
    @JvmStatic
    fun formatFileSize(size: Long): String {
        // Negative sizes give "na". Units step by 1024, and Locale.US keeps a dot as the decimal
        // separator.
        if (size < 0) return "na"
        val kb = size / 1024f
        val mb = kb / 1024f
        val gb = mb / 1024f
        var result: String
        result = if (gb >= 1) {
            // Rounding happens only in formatting, so 1048575 bytes has mb just under 1 and prints
            // "1024.0 KB".
            String.format(Locale.US, "%.1f GB", gb)
        } else if (mb >= 1) {
            String.format(Locale.US, "%.1f MB", mb)
        } else if (kb >= 1) {
            String.format(Locale.US, "%.1f KB", kb)
        } else {
            String.format(Locale.US, "%d B", size)
        }
        return result
    }

    fun sanitizeFileName(inputName: String): String {
        var inputName: String? = inputName
        var newName = ""
        if (!TextUtils.isEmpty(inputName)) {
            // NFD splits accented letters into a base letter plus combining marks, which the next
            // step deletes, so "é" becomes "e".
            newName = Normalizer.normalize(inputName, Normalizer.Form.NFD)
            val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            newName = pattern.matcher(newName).replaceAll("")
        }

        //Then remove the new line character
        inputName = newName.replace("\n", "").trim()

        //Then replace forbidden characters with spaces
        val forbiddenPattern = Pattern.compile("[|?*<\":>+\\[\\]/'#!]")
        // Trimming ran before this replacement, so a name like "?a" comes out as " a" with a
        // leading space.
        newName = forbiddenPattern.matcher(inputName).replaceAll(" ")
        val nonPrintable = Pattern.compile("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]")
        // Anything outside letters, marks, numbers, punctuation, separators, format, surrogate and
        // whitespace classes is removed, for example symbols such as "$".
        newName = nonPrintable.matcher(newName).replaceAll("")

        //This function is just to strip off the characters that are not allowed. Leave other things untouched.
        return newName
    }

    fun uniqueFileName(fileToDuplicate: String): String {
        var fileToDuplicate: String = fileToDuplicate
        // The horizon of 0 searches the whole string for the first "(digits)" group.
        val idx = Scanner(fileToDuplicate).findWithinHorizon(Pattern.compile("\\(\\d+\\)"), 0)

        if (idx != null) {
            var num = idx.replace("(", "").replace(")", "")
            num = num.trim { it <= ' ' }
            if (num.isNotEmpty()) {
                var n: Int = Integer.valueOf(num)
                // "a(2).mp3" becomes "a(3).mp3". Every occurrence of the matched group text is
                // replaced.
                fileToDuplicate = fileToDuplicate.replace(idx, "(" + ++n + ")")
            }
        } else {
            // Get file extension
            var ext: String?
            ext = if (Patterns.WEB_URL.matcher(fileToDuplicate).matches()) {
                var e = MimeTypeMap.getFileExtensionFromUrl(fileToDuplicate)
                if (e == null || e.isEmpty()) {
                    e = getFileExtension(fileToDuplicate)
                }
                e
            } else {
                getFileExtension(fileToDuplicate)
            }
            if (!ext.isNullOrEmpty()) {
                ext = "." + ext
            }
            // Lowercase file extension
            val lowExt = ext?.lowercase(Locale.getDefault())
            if (!lowExt.isNullOrEmpty()) {
                // "(1)" goes before each case-insensitive match of the extension, which is written
                // back in lower case, so "song.MP3" becomes "song(1).mp3".
                fileToDuplicate = fileToDuplicate.replace(lowExt, "(1)" + lowExt, ignoreCase = true)
            } else {
                fileToDuplicate += "(1)"
            }

            // Add (1) suffix
        }
        // Call recursive
        return if (File(fileToDuplicate).exists()) {
            // The path is relative to the working directory unless absolute. The retry now has a
            // "(n)" group and increments it.
            uniqueFileName(fileToDuplicate)
        } else fileToDuplicate
    }

    fun getFileExtension(fileName: String): String {
        var ext = ""
        // Everything after the first dot of the last path segment is the extension, so "x.tar.gz" gives "tar.gz".
        val i = fileName.indexOf('.', fileName.lastIndexOf('/') + 1)
        if (i >= 0) {
            ext = fileName.substring(i + 1)
        }
        // With no dot the result is empty. Dots in directory names are ignored, and ".bashrc"
        // gives "bashrc".
        return ext.lowercase(Locale.getDefault())
    }
}
