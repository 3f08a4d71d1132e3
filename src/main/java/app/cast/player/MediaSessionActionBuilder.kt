/*
 * Connects a MediaActionsProvider to the player notification. createCustomActions turns each
 * provider action into a broadcast PendingIntent keyed by the action's key, getCustomActions lists
 * which keys to show, and onCustomAction hands triggered actions back to the provider. The
 * instance id from the latest createCustomActions call is stored and sent with every intent.
 */
package app.cast.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat.Action as NotificationAction
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class MediaSessionActionBuilder(actionsProvider: MediaActionsProvider) : PlayerNotificationManager.CustomActionReceiver {

    /**
     * Stays -1 until createCustomActions has run.
     */
    var instanceId: Int = -1
        private set

    val provider = actionsProvider

    override fun createCustomActions(context: Context, instanceId: Int): Map<String, NotificationAction> {
        this.instanceId = instanceId

        val actions = HashMap<String, NotificationAction>()
        for (action in provider.getActions()) {
            val key = action.key
            val resId = action.iconRes

            // The action key becomes the intent action, and the intent is limited to this app's
            // package.
            val intent = Intent(key).setPackage(context.packageName)
                .putExtra("INSTANCE_ID", instanceId);

            val extras = action.extras
            if (extras != null) {
                intent.putExtras(extras)
            }

            // All actions share instanceId as request code but differ by intent action;
            // FLAG_UPDATE_CURRENT gives an existing matching PendingIntent the new extras.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                instanceId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // A duplicate key replaces the earlier entry.
            actions.put(key, NotificationAction(resId, key, pendingIntent))
        }

        return actions
    }

    /**
     * Returns the keys in the provider's order.
     */
    override fun getCustomActions(player: Player) : List<String> {
        val list = ArrayList<String>()

        for (action in provider.getCustomActions()) {
            list.add(action.key)
        }

        return list.toList();
    }

    /**
     * A custom action broadcast from the notification goes to the provider.
     */
    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        provider.handleAction(action, intent)
    }
}
