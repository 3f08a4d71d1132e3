/*
 * Turns a cover source into a Glide cache key. An embedded cover with a url keys on its url and
 * modified time, and a non-empty string keys on itself. Anything else, including what of gets as
 * null, yields no key.
 */
package app.factory.core

import app.image.FileSignature
import app.image.KeyProvider
import com.code.domain.app.model.AudioEmbeddedCover

class FileCoverSource(private val file: Any) : KeyProvider {

    override fun toCoverArt(): com.bumptech.glide.load.Key? = when {
        file is AudioEmbeddedCover && file.url.isNotEmpty() -> FileSignature(file.url, file.modifiedAt)
        file is String && file.isNotEmpty() -> FileSignature(file)
        else -> null
    }

    companion object {

        @JvmStatic
        fun of(file: Any?): FileCoverSource? = when {
            file != null -> FileCoverSource(file)
            else -> null
        }
    }
}
