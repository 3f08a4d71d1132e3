package app.cast.player

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.internal.cast.zzen
import e3.v.b.d.d.h.a0.f
import java.util.Locale

object CastOptionsProvider {
    var applicationId = "CC1AD845"
    var castOptions: CastOptions? = null

    /**
     * Any throwable from the availability check is logged and reported as unavailable.
     */
    fun isPlayServicesAvailable(context: Context): Boolean {
        return try {
            // 0 means the services are available
            e3.v.b.d.f.d.d.d(context, e3.v.b.d.f.e.a_3) == 0
        } catch (e: Throwable) {
            s3.a.d.d.d(e)
            false
        }
    }

    fun buildCastOptions(context: Context,
                         expandedActivityClassName: String,
                         receiverClassName: String? = null) {
        // When services are unavailable, castOptions keeps its previous value, which may be null.
        if (isPlayServicesAvailable(context)) {
            val notificationActions: MutableList<String> = ArrayList()
            notificationActions.add("com.google.android.gms.cast.framework.action.SKIP_PREV")
            notificationActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK")
            notificationActions.add("com.google.android.gms.cast.framework.action.SKIP_NEXT")
            notificationActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING")
            val compatNotificationActionIndices = intArrayOf(1, 3)
            // Showing "play/pause" with "stop casting" on the compat notification.
            val mediaNotificationOptionsBuilder = f()
            val compatActionCount = compatNotificationActionIndices.size
            // Compat actions must not outnumber the full list; here 2 <= 4.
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
                // Each compat index must address the 4-entry list, so it must be in 0..3.
                require(index in (0 until notificationActions.size)) {
                    String.format(
                        Locale.ROOT,
                        "Index %d in compatActionIndices out of range: [0, %d]",
                        index,
                        notificationActions.size - 1
                    )
                }
            }
            // Both are copied, so the builder holds its own list and array.
            mediaNotificationOptionsBuilder.b = ArrayList(notificationActions)
            mediaNotificationOptionsBuilder.c = compatNotificationActionIndices.copyOf(compatNotificationActionIndices.size)
            mediaNotificationOptionsBuilder.a = expandedActivityClassName
            val notificationOptions: NotificationOptions = mediaNotificationOptionsBuilder.a()

            val mediaOptionsBuilder = f()
            mediaOptionsBuilder.a()

            val mediaOptions = CastMediaOptions(
                    "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                    expandedActivityClassName,
                    null,
                    notificationOptions,
                    false,
                    true)

            val mediaOptionsHolder = zzen.zzb(mediaOptions)
            // A null holder falls back to options built without the expanded activity class.
            val resolvedMediaOptions = if (mediaOptionsHolder != null) {
                mediaOptionsHolder.zzfu() as CastMediaOptions?
            } else {
                CastMediaOptions(
                        "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                        null,
                        null,
                        f().a(),
                        false,
                        true)
            }
            // applicationId is read here, so it must be set before this call. The double is 0.05f
            // widened to double.
            castOptions = CastOptions(applicationId, ArrayList<String>(),
                    true, LaunchOptions(),
                    true,
                    resolvedMediaOptions,
                    true,
                    0.05000000074505806,
                    false)
        }
    }
}
