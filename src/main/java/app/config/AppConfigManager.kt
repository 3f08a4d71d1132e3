/*
 * Loads the app config through the injected use case and keeps the latest one in a companion field
 * that getConfig reads anywhere in the process, falling back to a default AppConfig until a load
 * succeeds. loadConfig takes one of two paths: with skipCache it runs a single GetConfigsAction
 * keyed by the app_name string resource; otherwise it runs StreamConfigsAction first and then
 * always follows with GetConfigsAction. A result replaces the stored config only when it is
 * non-null, so a failed fetch keeps the previous value.
 */
package app.config

import android.content.Context
import android.util.Log
import app.usecase.config.AppConfigUseCase
import app.usecase.config.GetConfigsAction
import app.usecase.config.StreamConfigsAction
import com.code.domain.app.model.AppConfig
import app.util.Disposable
import javax.inject.Inject

class AppConfigManager @Inject constructor(
    private val context: Context,
    private val appConfigInteractor: AppConfigUseCase
) : Disposable {
    companion object {
        /**
         * Shared by every instance; written only inside loadConfig callbacks and read through
         * getConfig.
         */
        private var currentConfig: AppConfig? = null

        // Falls back to a default config until one has been loaded
        @JvmStatic
        fun getConfig(): AppConfig = currentConfig ?: AppConfig()

        /** The loaded config, or the default one until a config has been loaded. */
        @JvmStatic
        fun currentOrDefault(): AppConfig = getConfig()
    }

    /**
     * The caller is answered once per result of the use case it waits on: the direct fetch when
     * skipCache is true or nothing was streamed, otherwise the streamed config.
     */
    fun loadConfig(skipCache: Boolean, callback: ((AppConfig?, Throwable?) -> Unit)? = null)  {
        if (skipCache) {
            // The resource is looked up by name at runtime; a failing lookup is logged and yields
            // 0, the same value getIdentifier returns when no such resource exists.
            val appNameId: Int = try {
                context.packageName.let {
                    context.resources.getIdentifier("app_name", "string", it)
                }
            } catch (e: Exception) {
                Log.e("Error", e.message, e)
                0
            }
            val appName: String? = if (appNameId != 0) context.getString(appNameId) else null
            // The elvis keeps the previous config on error, so the callback gets the stored
            // config, which is null if nothing has loaded yet, together with the error.
            appConfigInteractor.execute(GetConfigsAction(appName!!)) { config: AppConfig?, error ->
                currentConfig = config ?: currentConfig
                callback?.invoke(currentConfig, error)
            }
        } else {
            // When the stream yields a config, the caller is answered at once and the direct fetch
            // runs afterwards without calling back.
            appConfigInteractor.execute(
                StreamConfigsAction()
            ) { config: AppConfig?, error ->
                if (config != null) {
                    currentConfig = config
                    // The error is passed as null because a config arrived.
                    callback?.invoke(config, null)
                    val appNameId: Int = try {
                        context.packageName.let {
                            context.resources.getIdentifier("app_name", "string", it)
                        }
                    } catch (e: Exception) {
                        Log.e("Error", e.message, e)
                        0
                    }
                    val appName: String? = if (appNameId != 0) context.getString(appNameId) else null
                    // This result only refreshes the stored config; the caller has already been
                    // answered.
                    appConfigInteractor.execute(GetConfigsAction(appName!!)) { config: AppConfig?, error ->
                        currentConfig = config ?: currentConfig
                    }
                } else {
                    // Nothing was streamed, so the direct fetch decides what the caller receives.
                    val appNameId: Int = try {
                        context.packageName.let {
                            context.resources.getIdentifier("app_name", "string", it)
                        }
                    } catch (e: Exception) {
                        Log.e("Error", e.message, e)
                        0
                    }
                    val appName: String? = if (appNameId != 0) context.getString(appNameId) else null
                    appConfigInteractor.execute(GetConfigsAction(appName!!)) { config: AppConfig?, error ->
                        currentConfig = config ?: currentConfig
                        callback?.invoke(currentConfig, error)
                    }
                }
            }
        }
    }

    /** The part that fetches the config (MainActivity lets it go with the screen). */
    val configFetcher: AppConfigManager
        get() = this

    /**
     * Delegates to the use case, which holds the running subscriptions.
     */
    override fun destroy() {
        appConfigInteractor.destroy()
    }
}
