/*
 * Opens the lock screen player when the screen state changes. For a broadcast with any action, it
 * first checks the lock-screen-controller preference, which defaults to true. For actions other
 * than screen-on, it then checks that playback is active and starts LockScreenPlayerActivity
 * unless F is set. On API 29 and later the launch goes through the helper; older versions start it
 * directly. Launch exceptions are logged.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.cast.player.PlaybackController
import app.logging.Timber

class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            it.action?.let {
                Timber.debug("MusicPlayer screen state $it")
                // This check comes before the action check, so with the preference off no
                // broadcast goes further.
                if (!MusicPlayerHelper.preferences.getBoolean(
                        context.getString(R.string.pref_key_playback_show_lock_screen_controller), true,
                    )
                ) {
                    return
                }
                if (Intent.ACTION_SCREEN_ON != it) {
                    if ((MusicPlayerHelper.player() as PlaybackController).isPlaybackActive()) {
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // non-activity context such as a receiver's.
                        val playerIntent = Intent(MusicPlayerHelper.context, LockScreenPlayerActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            if (!LockScreenPlayerActivity.F) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    MusicPlayerHelper.startLockScreenActivity(context, playerIntent)
                                } else {
                                    context.startActivity(playerIntent)
                                }
                                Timber.debug("MusicPlayer screen state start lock screen player")
                            }
                        } catch (ex: Exception) {
                            Timber.error(ex)
                        }
                    }
                }
            }
        }
    }
}
