/*
 * Lazily creates one Microsoft Authentication Library single-account application per process,
 * caches it, and hands it to callbacks. getInstance returns a synchronized singleton that keeps
 * the first context passed in. acquireApi launches on GlobalScope and either reuses the cached
 * application or builds one from the msal_config raw resource on the IO dispatcher. The creation
 * listener sets the application field before it calls callback, so later calls take the cached
 * branch. The scopes are shared by the silent and interactive token requests in SilentTokenLambda
 * and SignInLambda.
 */
package app.di.factory.viewmodel.common

import android.content.Context
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

internal class OneDriveClient private constructor(
    private val context: Context
) {
    /**
     * These Microsoft Graph permissions are requested by both the silent and the interactive token
     * calls.
     */
    val scopes = arrayOf("User.Read", "Files.Read.All")
    var application: ISingleAccountPublicClientApplication? = null

    /**
     * The launched Job is returned, but the callers shown here ignore it.
     */
    fun acquireApi(callback: (application: ISingleAccountPublicClientApplication?, throwable: Throwable?) -> Unit) = GlobalScope.launch {
        // Exceptions thrown by callback in the cached branch are caught here too. If creation
        // throws, the exception only goes to Timber.error and callback never runs.
        runCatching {
            val apiApplication = application
            if (apiApplication == null) {
                withContext(Dispatchers.IO) {
                    PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.msal_config, object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                        override fun onCreated(application: ISingleAccountPublicClientApplication) {
                            // The field is cached before callback runs, so a callback that calls
                            // acquireApi again gets this instance.
                            this@OneDriveClient.application = application
                            callback(application, null)
                        }

                        override fun onError(exception: MsalException) {
                            // Creation failed and the field stays null, so the next acquireApi
                            // tries to create the application again.
                            callback(null, exception)
                        }
                    })
                }
            } else {
                callback(apiApplication, null)
            }
        }.onFailure {
            Timber.error(it)
        }
    }

    companion object {
        private var instance: OneDriveClient? = null

        /**
         * Synchronized so concurrent first calls share one instance, and later ctx arguments are
         * ignored.
         */
        @Synchronized
        fun getInstance(ctx: Context): OneDriveClient {
            if (instance == null) {
                instance = OneDriveClient(ctx)
            }
            return instance!!
        }
    }
}
