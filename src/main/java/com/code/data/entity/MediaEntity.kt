package com.code.data.entity

/**
 * Stored track (table "MediaEntity").
 */
typealias MediaEntity = app.library.model.MediaTrack
