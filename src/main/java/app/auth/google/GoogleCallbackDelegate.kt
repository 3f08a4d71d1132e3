/*
 * Lets one object serve as both the AccountManager callback and the Handler callback for a token
 * request. It forwards to whichever fires first and then drops both references, so later
 * deliveries do nothing and the wrapped callbacks are released.
 */
package app.auth.google

import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import android.os.Handler
import android.os.Message

class GoogleCallbackDelegate(
    private var callback: AccountManagerCallback<Bundle>?,
    errorCallback: Handler.Callback
) : AccountManagerCallback<Bundle>, Handler.Callback {
    private var errorCallback: Handler.Callback? = errorCallback

    override fun handleMessage(msg: Message): Boolean {
        errorCallback?.handleMessage(msg)
        callback = null
        errorCallback = null
        return true
    }

    override fun run(future: AccountManagerFuture<Bundle>?) {
        callback?.run(future)
        callback = null
        errorCallback = null
    }
}
