/*
 * Handles the cast server start result. It always clears MusicPlayerHelper's starting flag before
 * checking the result, and shows an error message only when the start failed.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.showMessage
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda

object CastServerStartCallback : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        MusicPlayerHelper.castServerStarting = false
        if (!booleanValue) {
            MusicPlayerHelper.appContext.showMessage(R.string.error_start_cast_server)
        }
    }
}
