/*
 * Maps a genre to its name wherever a genre-to-string function is expected.
 */
package app.factory.core

import com.code.domain.app.model.MediaGenre

internal object GenreNameMapper : (MediaGenre) -> String {
    override fun invoke(genre: MediaGenre): String = genre.name
}
