package com.code.domain.app.model

/**
 * Kind of a file shown in the storage browser or a promotion banner.
 */
enum class MediaType {
    AUDIO,
    VIDEO,
    IMAGE,
    OTHER
}
