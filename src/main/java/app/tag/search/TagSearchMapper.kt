package app.tag.search

import android.net.Uri
import com.code.data.net.tag.model.SearchResponse
import com.code.domain.app.model.SearchResult
import app.model.PagedList
import com.code.domain.logic.model.PagingData
import app.convert.Converter
import web.annotation.MemberAnnotation

class TagSearchMapper @MemberAnnotation constructor() :
    Converter<SearchResponse, PagingData<SearchResult>>() {

    /**
     * The next page key is the numeric "page" query value of the next URL, so "...?page=3" gives
     * 3. Without a next URL the key is "-1", the last-page mark. A non-numeric value throws NumberFormatException.
     */
    override fun transform(item: SearchResponse): PagingData<SearchResult> {
        val pagedList = PagedList<SearchResult>()
        pagedList.items = item.results.map {
            val result = SearchResult(it.id, it.title, "")
            result.thumb = it.thumb
            result.coverImage = it.coverImage
            result.genres = it.genre
            // Genres are joined with a comma and a space, so ["Rock", "Pop"] gives "Rock, Pop" and
            // an empty list gives "".
            result.genreString = it.genre.joinToString(", ")
            result.year = it.year
            result
        }.toMutableList()
        // Page number taken from the "page" query parameter of the next URL, -1 when there is none
        pagedList.nextKey = item.pagination.urls.next?.let { Uri.parse(it) }?.getQueryParameter("page")?.toInt()
            ?: "-1"
        return pagedList
    }
}
