/*
 * Fetch callback that dismisses the notification whose id is held in the shared UpdateArgs once a
 * download operation reports back; the Download argument is ignored.
 */
package app.download.control

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func

class CancelNotificationCallback<R>(private val params: UpdateArgs<*>) : Func<Download> {
    override fun call(o: Download) {
        // When the controller has no context, the method returns and the notification stays.
        val context: Context = params.service.context ?: return
        val nm = NotificationManagerCompat.from(context)
        nm.cancel(params.notificationId)
    }

}
