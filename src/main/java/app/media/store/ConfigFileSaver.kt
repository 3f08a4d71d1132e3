/*
 * Writes each AppConfig it receives to configs.json in the app context, the same file
 * AppConfigLoader reads back.
 */
package app.media.store

import app.config.ConfigFileStore
import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.functions.Consumer

class ConfigFileSaver(val dependencies: AppDependencies) : Consumer<AppConfig> {
    override fun accept(o: AppConfig) {
        val config = o as AppConfig
        ConfigFileStore.writeFile(dependencies.context, config, "configs.json")
    }
}
