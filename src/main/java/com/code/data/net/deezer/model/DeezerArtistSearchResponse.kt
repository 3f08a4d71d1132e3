package com.code.data.net.deezer.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Deezer artist search (GET search/artist).
 */
class DeezerArtistSearchResponse(
    @SerializedName("data") var data: List<DeezerArtist> = ArrayList(),
    @SerializedName("total") var total: Int = 0,
    @SerializedName("next") var next: String? = null
)
