package app.cloud.box.auth

import app.extensions.postToMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import e3.h.a.a.e

internal class SessionCreateListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: (Throwable?) -> Unit)
    : e<BoxSession> {

    /**
     * Passes the response's exception, which may be null, to the callback on the main thread.
     */
    override fun a(response: BoxResponse<BoxSession>) {
        drive.context.postToMainThread {
            callback(response.exception)
        }
    }
}
