package com.code.domain.app.model

import java.io.Serializable

/**
 * Colours of one palette swatch of a track's artwork (ARGB ints). Stored with the track as text,
 * see toHexString.
 */
class ColorPalette(
    @JvmField var background: Int? = null,
    @JvmField var titleTextColor: Int? = null,
    @JvmField var bodyTextColor: Int? = null
) : Serializable {

    /** "#AARRGGBB,#AARRGGBB,#AARRGGBB" for background, title and body colour; a missing one is empty. */
    fun toHexString(): String =
        listOf(background, titleTextColor, bodyTextColor).joinToString(",") { color ->
            color?.let { String.format("#%08X", it) } ?: ""
        }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ColorPalette) return false
        return background == other.background &&
                titleTextColor == other.titleTextColor &&
                bodyTextColor == other.bodyTextColor
    }

    override fun hashCode(): Int {
        var result = background ?: 0
        result = 31 * result + (titleTextColor ?: 0)
        result = 31 * result + (bodyTextColor ?: 0)
        return result
    }

    override fun toString(): String = "ColorPalette(${toHexString()})"

    companion object {
        private const val serialVersionUID = 1L

        /** Reads what toHexString wrote; parts that are missing or not colours stay null. */
        @JvmStatic
        fun fromHexString(text: String): ColorPalette {
            val parts = text.split(",")
            fun colorAt(index: Int): Int? = parts.getOrNull(index)?.trim()?.removePrefix("#")
                ?.takeIf { it.isNotEmpty() }
                ?.toLongOrNull(16)
                ?.toInt()
            return ColorPalette(colorAt(0), colorAt(1), colorAt(2))
        }
    }
}
