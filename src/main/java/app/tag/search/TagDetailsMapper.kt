/*
 * Converts release details into a search result built from the id and title with an empty string
 * as the third argument, then sets the artist from artistSort.
 */
package app.tag.search

import com.code.data.net.tag.model.ReleaseDetails
import com.code.domain.app.model.SearchResult
import app.convert.Converter
import web.annotation.MemberAnnotation

class TagDetailsMapper @MemberAnnotation constructor() : Converter<ReleaseDetails, SearchResult>() {

    override fun transform(item: ReleaseDetails): SearchResult {
        val result = SearchResult(item.id, item.title, "")
        result.artist = item.artistSort
        return result
    }

}
