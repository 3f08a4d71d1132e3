package com.code.domain.app.model

/**
 * Kinds of entries a cloud listing may return.
 */
enum class CloudFileType {
    Audio,
    Folder
}
