/*
 * Starts a config load with true as its first argument, handing the result to
 * ConfigLoadedCallback.
 */
package app.view.main.tabs

import com.code.app.view.main.MainActivity

class LoadConfigAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.appConfigManager.get().loadConfig(true, ConfigLoadedCallback(activity))
    }
}
