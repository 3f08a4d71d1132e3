package com.code.data.net.tag.model

import com.google.gson.annotations.SerializedName

/**
 * A Discogs release (GET releases/{id}).
 */
class ReleaseDetails(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("title") var title: String = "",
    /** The release's artists as one name. */
    @SerializedName("artists_sort") var artistSort: String = ""
)
