package com.code.data.net.tag.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Discogs database search (GET database/search).
 */
class SearchResponse(
    @SerializedName("pagination") var pagination: Pagination = Pagination(),
    @SerializedName("results") var results: List<Release> = ArrayList()
) {
    class Pagination(
        @SerializedName("page") var page: Int = 0,
        @SerializedName("pages") var pages: Int = 0,
        @SerializedName("per_page") var perPage: Int = 0,
        @SerializedName("items") var items: Int = 0,
        @SerializedName("urls") var urls: Urls = Urls()
    )

    /** Links to the neighbouring pages; next is null on the last page. */
    class Urls(
        @SerializedName("first") var first: String? = null,
        @SerializedName("prev") var prev: String? = null,
        @SerializedName("next") var next: String? = null,
        @SerializedName("last") var last: String? = null
    )
}
