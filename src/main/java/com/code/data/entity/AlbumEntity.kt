package com.code.data.entity

/**
 * Stored custom album name and cover.
 */
typealias AlbumEntity = app.library.model.AlbumItem
