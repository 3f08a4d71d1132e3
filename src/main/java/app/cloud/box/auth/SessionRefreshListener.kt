/*
 * Completion listener for session refresh tasks. It forwards the response's exception to the
 * optional callback on the main thread; with no callback the result is ignored.
 */
package app.cloud.box.auth

import app.extensions.runOnMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import com.box.androidsdk.content.BoxFutureTask

internal class SessionRefreshListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: ((Throwable?) -> Unit)?)
    : BoxFutureTask.OnCompletedListener<BoxSession> {

    override fun onCompleted(response: BoxResponse<BoxSession>) {
        runOnMainThread(drive.context) {
            callback?.invoke(response.exception)
        }
    }
}
