package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.factory.core.MediaActionCommand
import com.code.app.factory.core.MusicPlayerHelper

/**
 * The home-screen player widget: draws it on update and turns its buttons into player actions.
 * An action that comes before the player has a queue runs once the queue is loaded.
 */
class PlayerWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetUpdater.refreshWidgets(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (val action = intent.action) {
            WidgetUpdater.ACTION_BACK, WidgetUpdater.ACTION_PLAY, WidgetUpdater.ACTION_NEXT,
            WidgetUpdater.ACTION_FAVORITE -> {
                val command = MediaActionCommand(action)
                val player = MusicPlayerHelper.getPlayer()
                if (player.queueSize == 0) {
                    player.addListener(command)
                    MusicPlayerHelper.ensureQueueReady()
                } else {
                    command.onEnded()
                }
            }
        }
    }
}
