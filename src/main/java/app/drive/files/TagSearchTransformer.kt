/*
 * Exposes TagSearchMapper.transform as a function from a search response to paged search results.
 */
package app.drive.files

import app.tag.search.TagSearchMapper
import com.code.data.net.tag.model.SearchResponse
import com.code.domain.app.model.SearchResult
import com.code.domain.logic.model.PagingData

class TagSearchTransformer(
    receiver: TagSearchMapper,
) : Function1<SearchResponse, PagingData<SearchResult>> by receiver::transform
