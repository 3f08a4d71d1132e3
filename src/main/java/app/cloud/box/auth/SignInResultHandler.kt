/*
 * Adapts ensureSignedIn's (token, error) callback to a drive's (error) callback, dropping the
 * token and calling back on the main thread.
 */
package app.cloud.box.auth

import app.extensions.runOnMainThread


internal class SignInResultHandler(private val drive: BoxCloudDrive, private val callback: (Throwable?) -> Unit)
    : (String?, Throwable?) -> Unit {

    override fun invoke(handler: String?, callback: Throwable?) {
        runOnMainThread(drive.context) {
            this@SignInResultHandler.callback(callback)
        }
    }
}
