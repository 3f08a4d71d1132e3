package app.cloud.box.auth

import app.extensions.postToMainThread
import com.box.androidsdk.content.models.BoxObject
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.requests.BoxResponse
import e3.h.a.a.e

internal class SessionLogoutListener<E : BoxObject>(val drive: BoxCloudDrive, val callback: (Throwable?) -> Unit)
    : e<BoxSession> {

    /**
     * Always reports null, so a failed logout looks like success to the caller.
     */
    override fun a(response: BoxResponse<BoxSession>) {
        drive.context.postToMainThread {
            callback(null)
        }
    }
}
