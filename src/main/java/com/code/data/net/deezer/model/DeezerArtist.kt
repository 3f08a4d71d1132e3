package com.code.data.net.deezer.model

import com.google.gson.annotations.SerializedName

/**
 * An artist found by the Deezer artist search.
 */
class DeezerArtist(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("name") var name: String = "",
    @SerializedName("picture_big") var pictureBig: String? = null
)
