/*
 * Performs the same mapping as UrlSelector and returns the MediaData's nullable url.
 */
package app.factory.library.listdetails

import com.code.domain.app.model.MediaData

object UrlSelector2 : kotlin.Function1<MediaData, String?> {

    override fun invoke(it: MediaData) = it.url
}
