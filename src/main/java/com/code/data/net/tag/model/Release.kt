package com.code.data.net.tag.model

import com.google.gson.annotations.SerializedName

/**
 * One result of a Discogs database search.
 */
class Release(
    @SerializedName("id") var id: Long = 0L,
    /** "Artist - Title". */
    @SerializedName("title") var title: String = "",
    @SerializedName("thumb") var thumb: String? = null,
    @SerializedName("cover_image") var coverImage: String? = null,
    @SerializedName("genre") var genre: MutableList<String> = ArrayList(),
    @SerializedName("year") var year: String? = null
)
