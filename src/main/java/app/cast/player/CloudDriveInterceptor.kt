/*
 * Adds bearer authorization headers to ExoPlayer HTTP requests aimed at cloud drive download
 * hosts. Of the TransferListener callbacks, only the initializing one acts. It matches the request
 * host against the host part of known download URL templates and gets an access token for that
 * service. It then writes an Authorization header into the HttpDataSource's request properties
 * before the connection opens. Tokens come from the app-wide MediaApp instance and the
 * CloudService locator, so no state is kept between calls.
 */
package app.cast.player

import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.auth.google.GoogleAuthProvider
import app.auth.google.GoogleSignInCompleteListener
import app.cloud.box.auth.BoxCloudDrive
import app.cloud.box.auth.BoxAccountManager
import com.google.android.gms.tasks.TaskExecutors
import app.cloud.viewer2.CloudService
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import app.factory.core.MediaApp
import app.factory.core.PlaceholderHolder
import com.code.domain.app.model.CloudDriveType
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import unnamed.FailureLogger
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

class CloudDriveInterceptor(
    val httpRequestListeners: ConcurrentLinkedQueue<PlaceholderHolder?>
) : TransferListener {

    override fun onTransferStart(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean
    ) {

    }

    /**
     * Only network transfers from an HttpDataSource with a non-null uri are changed, before the
     * connection opens; the other callbacks do nothing.
     */
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (isNetwork) {
            // The type check lets source be used as an HttpDataSource, which is what makes
            // setRequestProperty available further down.
            if (source is HttpDataSource) {

                val uri = dataSpec.uri
                if (uri != null) {


                    // The header work runs once per queued entry, though the entry itself is never
                    // read. An empty queue means no headers are set, and repeated runs only
                    // overwrite the same key.
                    for (holder in httpRequestListeners) {

                        // Classifies the request by an exact, case-insensitive host match. For
                        // example, host GRAPH.MICROSOFT.COM matches the Graph template's host and
                        // yields OneDrive, while a subdomain such as media.api.box.com matches
                        // nothing and yields null.
                        val type: CloudDriveType? = when {
                            // This check comes first so that the later uri.host!! calls cannot
                            // throw on a missing host.
                            uri.host.isNullOrEmpty() -> null
                            hostOf("https://www.googleapis.com/drive/v3/files/%s?alt=media")
                                .equals(uri.host!!, ignoreCase = true) -> CloudDriveType.GoogleDrive

                            hostOf("https://content.dropboxapi.com/2/files/download?arg={\"path\":\"%s\"}")
                                .equals(uri.host!!, ignoreCase = true) -> CloudDriveType.Dropbox

                            hostOf("https://api.box.com/2.0/files/%s/content")
                                .equals(uri.host!!, ignoreCase = true) -> CloudDriveType.BoxDrive

                            hostOf("https://graph.microsoft.com/v1.0/me/drive/items/%s/content")
                                .equals(uri.host!!, ignoreCase = true) -> CloudDriveType.OneDrive

                            else -> null

                        }


                        // Box and OneDrive share one branch that picks the token source by type,
                        // and Google Drive has its own branch. Any other result, Dropbox and null
                        // included, falls to the branch that yields no headers.
                        val accessHeaders: HashMap<String, String?>? = when (type) {
                            CloudDriveType.BoxDrive, CloudDriveType.OneDrive -> {
                                val accessToken: String? = when (type) {
                                    CloudDriveType.BoxDrive -> BoxAccountManager.getAccessToken(
                                        MediaApp.instance
                                    )

                                    CloudDriveType.OneDrive -> {
                                        // signIn is called before the token is read from the
                                        // located authenticator. If the locator returns null or
                                        // there is no token provider, the token stays null.
                                        OneDriveAuthenticator.signIn(MediaApp.instance, null)
                                        (CloudService.locator.locate(
                                            MediaApp.instance,
                                            CloudDriveType.OneDrive.name
                                        ) as OneDriveAuthenticator?)?.tokenProvider?.accessToken
                                    }

                                    else -> {
                                        null
                                    }

                                }
                                // Without a token there are no headers, so the request goes out
                                // unchanged.
                                if (accessToken != null) {
                                    val headers = HashMap<String, String?>()

                                    when (type) {
                                        // In this branch the type is always Box or OneDrive, so
                                        // the header is always set: a token abc gives
                                        // Authorization: Bearer abc.
                                        CloudDriveType.GoogleDrive, CloudDriveType.Dropbox, CloudDriveType.BoxDrive, CloudDriveType.OneDrive -> headers["Authorization"] =
                                            "Bearer $accessToken"


                                        else -> {

                                        }
                                    }
                                    headers
                                } else {
                                    null
                                }

                            }

                            CloudDriveType.GoogleDrive -> {
                                val googleSignInHelper = GoogleAuthProvider.helper

                                val accountData = GoogleSignIn.getLastSignedInAccount(MediaApp.instance)
                                // An account that is signed in and not expired lets the token be
                                // read from the located Google provider. Otherwise this request
                                // gets no header.
                                val token: String? = if (accountData != null && !accountData.isExpired) {
                                    val googleDriveAuthenticator = CloudService.locator.locate(
                                        MediaApp.instance,
                                        CloudDriveType.GoogleDrive.name
                                    ) as GoogleAuthProvider?
                                    if (googleDriveAuthenticator != null) {
                                        // Sign in again when no token is stored yet
                                        if (googleDriveAuthenticator.token.isNullOrEmpty()) {
                                            googleSignInHelper.signIn(
                                                MediaApp.instance,
                                                null
                                            )
                                        }
                                        googleDriveAuthenticator.token
                                    } else {
                                        null
                                    }

                                } else {

                                    // The silent sign-in finishes later through listeners on the
                                    // main thread, so its result can only help later requests;
                                    // this one continues with a null token.
                                    val signInTask = googleSignInHelper.buildClient(MediaApp.instance).silentSignIn()
                                    signInTask.addOnCompleteListener(
                                        TaskExecutors.MAIN_THREAD,
                                        GoogleSignInCompleteListener(MediaApp.instance)
                                    )
                                    // A failed silent sign-in is only logged; nothing is retried
                                    // here.
                                    signInTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureLogger.LOGGING)
                                    null

                                }
                                if (token != null) {
                                    val headers = HashMap<String, String?>()

                                    when (type) {
                                        CloudDriveType.GoogleDrive, CloudDriveType.Dropbox, CloudDriveType.BoxDrive, CloudDriveType.OneDrive -> headers["Authorization"] =
                                            "Bearer $token"


                                        else -> {

                                        }
                                    }
                                    headers
                                } else
                                    null
                            }

                            else -> {
                                null
                            }
                        }


                        if (accessHeaders != null) {
                            for ((key, value) in accessHeaders) {
                                // Sets the header on the HTTP data source's request properties;
                                // it replaces any earlier value for the same key.
                                source.setRequestProperty(key, value)
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {

    }

    override fun onTransferEnd(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean
    ) {

    }

    private fun hostOf(template: String): String =
        template.substringAfter("://").substringBefore('/')

}
