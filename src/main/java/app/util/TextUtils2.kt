/*
 * Compares and cleans text by decomposing it to NFD form and deleting the combining diacritical
 * marks, so "é" becomes "e".
 */
package app.util

import java.text.Normalizer
import java.util.regex.Pattern

object TextUtils2 {

    private val DIACRITICS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

    /**
     * A null text never matches. The needle is also stripped and lowercased, so "CAFÉ" contains
     * "cafe".
     */
    fun containsIgnoringAccents(text: String?, needle: String): Boolean {
        val stripped = stripAccents(text)
        return stripped != null &&
            stripped.lowercase().contains(stripAccents(needle)!!.lowercase())
    }

    fun stripAccents(s: String?): String? {
        if (s == null) return null

        return DIACRITICS_PATTERN
            .matcher(Normalizer.normalize(s, Normalizer.Form.NFD))
            .replaceAll("")
    }

    fun String.toAscii(): String {
        return Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
    }
}
