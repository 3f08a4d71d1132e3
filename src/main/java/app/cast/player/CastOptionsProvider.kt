/*
 * Holds the Cast receiver id and builds the process-wide CastOptions, but only when Google Play
 * services are reported available. buildCastOptions assembles the notification actions, checks the
 * compat indices against them, wires the media options to the expanded controller activity and
 * stores the result in castOptions. When services are unavailable, castOptions keeps its previous
 * value.
 */
package app.cast.player

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale
import app.logging.Timber

object CastOptionsProvider {
    /**
     * This value is read only when buildCastOptions runs, so a new value must be set before that
     * call.
     */
    var applicationId = "CC1AD845"
    /**
     * Stays null until a build runs with Play services available; a later failed check leaves
     * earlier options in place.
     */
    var castOptions: CastOptions? = null

    fun isPlayServicesAvailable(context: Context): Boolean {
        // Any throwable from the check is logged and treated as unavailable, which skips building
        // the options.
        return try {
            // 0 means the services are available
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        } catch (e: Throwable) {
            Timber.error(e)
            false
        }
    }

    fun buildCastOptions(context: Context,
                         expandedActivityClassName: String,
                         receiverClassName: String? = null) {
        if (isPlayServicesAvailable(context)) {
            // Order matters: the compat indices below point into this list.
            val notificationActions: MutableList<String> = ArrayList()
            notificationActions.add("com.google.android.gms.cast.framework.action.SKIP_PREV")
            notificationActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK")
            notificationActions.add("com.google.android.gms.cast.framework.action.SKIP_NEXT")
            notificationActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING")
            // Reordering notificationActions without updating these indices changes which buttons
            // the compact notification shows.
            val compatNotificationActionIndices = intArrayOf(1, 3)
            // Showing "play/pause" with "stop casting" on the compat notification.
            val mediaNotificationOptionsBuilder = NotificationOptions.Builder()
            val compatActionCount = compatNotificationActionIndices.size
            // With 2 compat indices and 4 actions this passes; otherwise require throws
            // IllegalArgumentException with the formatted message.
            require(compatActionCount <= notificationActions.size) {
                String.format(
                    Locale.ROOT,
                    "Invalid number of compat actions: %d > %d.",
                    compatActionCount,
                    notificationActions.size
                )
            }
            for (i in 0 until compatActionCount) {
                val index: Int = compatNotificationActionIndices[i]
                // Each index must lie in 0..3 here; 1 and 3 pass, while 4 would throw.
                require(index in (0 until notificationActions.size)) {
                    String.format(
                        Locale.ROOT,
                        "Index %d in compatActionIndices out of range: [0, %d]",
                        index,
                        notificationActions.size - 1
                    )
                }
            }
            // The builder receives a new list and a copied array, so later edits to the locals do
            // not reach it.
            mediaNotificationOptionsBuilder.setActions(ArrayList(notificationActions),
                    compatNotificationActionIndices.copyOf(compatNotificationActionIndices.size))
            mediaNotificationOptionsBuilder.setTargetActivityClassName(expandedActivityClassName)
            val notificationOptions: NotificationOptions = mediaNotificationOptionsBuilder.build()

            // The expanded controller activity is the same class set above as the notification's
            // target activity.
            val mediaOptions = CastMediaOptions.Builder()
                    .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                    .setExpandedControllerActivityClassName(expandedActivityClassName)
                    .setNotificationOptions(notificationOptions)
                    .build()

            val resolvedMediaOptions = mediaOptions
            // Ending a session stops the receiver app; saved sessions resume and the reconnection
            // service is enabled.
            castOptions = CastOptions.Builder().setReceiverApplicationId(applicationId)
                    .setStopReceiverApplicationWhenEndingSession(true).setLaunchOptions(LaunchOptions())
                    .setResumeSavedSession(true)
                    .setCastMediaOptions(resolvedMediaOptions)
                    .setEnableReconnectionService(true)
                    .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
                    .build()
        }
    }
}
