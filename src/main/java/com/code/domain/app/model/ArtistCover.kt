package com.code.domain.app.model

import java.io.Serializable

/**
 * Glide model of an artist picture looked up by the artist's name (ArtistCoverLoader).
 */
data class ArtistCover(val name: String) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
