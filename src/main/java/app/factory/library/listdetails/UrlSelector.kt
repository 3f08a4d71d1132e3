/*
 * A function that maps a MediaData to its url, which may be null.
 */
package app.factory.library.listdetails

import com.code.domain.app.model.MediaData

object UrlSelector : kotlin.Function1<MediaData, String?> {

    override fun invoke(it: MediaData) = it.url
}
