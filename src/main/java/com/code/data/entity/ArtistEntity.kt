package com.code.data.entity

/**
 * Stored custom artist name and picture.
 */
typealias ArtistEntity = app.library.model.ArtistItem
