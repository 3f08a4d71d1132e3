package com.code.domain.app.model

import java.io.Serializable

/**
 * Glide model of the picture embedded in an audio file. The file's modification time is part of
 * the value, so a changed file is not served from the image cache.
 */
data class AudioEmbeddedCover(
    val url: String,
    val containsArtwork: Boolean,
    val modifiedAt: Long
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
