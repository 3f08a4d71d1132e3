/*
 * Supplies the notification's action lists and receives each action a user triggers from them.
 */
package app.cast.player

import android.content.Intent
import app.media.data.MediaNotificationAction

interface MediaActionsProvider {
    fun getActions(): List<MediaNotificationAction>
    fun getCustomActions(): List<MediaNotificationAction>
    fun handleAction(action: String, intent: Intent);
}
