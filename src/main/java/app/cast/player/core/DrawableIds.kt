package app.cast.player.core

/**
 * The app's drawable ids under the name the background service uses.
 */
typealias DrawableIds = com.flowiemusic.tiles.mp3.player.magictiles.R.drawable
