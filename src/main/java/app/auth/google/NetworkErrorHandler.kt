/*
 * Answers a token request through the Handler path with no token. It adds a NetworkErrorException
 * only when NetworkUtils reports the device offline, and it always returns true so the message
 * counts as handled.
 */
package app.auth.google

import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Handler
import android.os.Message
import app.util.NetworkUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R

class NetworkErrorHandler(private val callback: ((String?, Throwable?) -> Unit)?, private val context: Context) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        callback?.let { it(null, if (!NetworkUtils.isOnline(context)) NetworkErrorException(context.getString(R.string.error_network_connection)) else null) }
        return true
    }
}
