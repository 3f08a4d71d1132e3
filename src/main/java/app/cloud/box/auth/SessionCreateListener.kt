/*
 * Completion listener for the session's authentication task. It moves to the main thread through
 * the drive's context and passes the response's exception to callback.
 */
package app.cloud.box.auth

import app.extensions.runOnMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import com.box.androidsdk.content.BoxFutureTask

internal class SessionCreateListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: (Throwable?) -> Unit)
    : BoxFutureTask.OnCompletedListener<BoxSession> {

    override fun onCompleted(response: BoxResponse<BoxSession>) {
        runOnMainThread(drive.context) {
            callback(response.exception)
        }
    }
}
