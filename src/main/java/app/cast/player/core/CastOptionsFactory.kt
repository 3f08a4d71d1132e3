package app.cast.player.core

/**
 * The Cast options builder under the name the manifest's options provider uses.
 */
typealias CastOptionsFactory = app.cast.player.CastOptionsProvider
