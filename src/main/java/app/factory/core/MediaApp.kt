package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.app.MainApplication

/**
 * The application, as the player's cloud request filler reaches it.
 */
object MediaApp {
    val instance: MainApplication
        get() = com.code.app.factory.core.MusicPlayerHelper.context
}
