package app.factory.library.medialist

import com.code.domain.app.model.MediaData

/**
 * What MediaListFilter filters: the songs handed to the list and the search query they are
 * matched against.
 */
internal class SetDataListScope(val dataList: List<MediaData>?, val searchQuery: String?)
