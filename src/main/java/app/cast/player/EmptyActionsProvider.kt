/*
 * Provides no notification actions: both getters return new empty lists, and any triggered action
 * is ignored.
 */
package app.cast.player

import android.content.Intent
import app.media.data.MediaNotificationAction

class EmptyActionsProvider : MediaActionsProvider {
    override fun getActions(): List<MediaNotificationAction> {
        return ArrayList()
    }

    override fun getCustomActions(): List<MediaNotificationAction> {
        return ArrayList()
    }

    override fun handleAction(action: String, intent: Intent) {

    }
}
