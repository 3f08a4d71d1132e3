package com.code.app.downloader.model

/**
 * Order of a download list query; it travels to the service by name (QueryDownloadsCommand).
 */
enum class SortOrder {
    NAME_ASC,
    NAME_DESC,
    CREATED_ASC,
    CREATED_DESC,
    SIZE_ASC,
    SIZE_DESC
}
