/*
 * Fills the caller's queue on the Default dispatcher with the cloud drive types the media need. It
 * then shows the access dialog for that queue from the caller's own context.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import androidx.fragment.app.Fragment
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.MediaData
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun fetchAccessHeaders(mediaList: List<MediaData>, accessRequestQueue: ArrayList<CloudDriveType>, fragment: Fragment, callback: ((Throwable?)-> Unit)?) {

    withContext(Dispatchers.Default) {
        collectCloudAccess(mediaList, accessRequestQueue)
    }

    MusicPlayerHelper.showAccessDialog(fragment, accessRequestQueue, callback)
}
