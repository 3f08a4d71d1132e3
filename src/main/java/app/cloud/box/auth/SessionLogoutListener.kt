/*
 * Completion listener for the logout task. On the main thread it calls callback with null whether
 * the logout succeeded or failed, because the response is never read.
 */
package app.cloud.box.auth

import app.extensions.runOnMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import com.box.androidsdk.content.BoxFutureTask

internal class SessionLogoutListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: (Throwable?) -> Unit)
    : BoxFutureTask.OnCompletedListener<BoxSession> {

    override fun onCompleted(response: BoxResponse<BoxSession>) {
        runOnMainThread(drive.context) {
            callback(null)
        }
    }
}
