package com.code.domain.app.model

/**
 * Formats of the "N songs" texts under list titles. MainFragment replaces them with the
 * localized strings song_format and song_format_duration.
 */
object DescriptionFormat {
    @JvmStatic
    var songFormat: String = "%1\$s songs"

    @JvmStatic
    var songFormatDuration: String = "%1\$s songs, %2\$s"
}
