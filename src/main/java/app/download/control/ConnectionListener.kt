/*
 * Receives service connect and disconnect events; the binder is null on disconnect.
 */
package app.download.control

import android.content.ComponentName
import android.os.IBinder

interface ConnectionListener {
    fun onConnectionChanged(connected: Boolean, name: ComponentName, binder: IBinder?)
}
