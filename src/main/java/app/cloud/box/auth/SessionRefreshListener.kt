package app.cloud.box.auth

import app.extensions.postToMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import e3.h.a.a.e

internal class SessionRefreshListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: ((Throwable?) -> Unit)?)
    : e<BoxSession> {

    /**
     * The callback is optional. When present, it gets the response's exception on the main thread.
     */
    override fun a(response: BoxResponse<BoxSession>) {
        drive.context.postToMainThread {
            callback?.invoke(response.exception)
        }
    }
}
