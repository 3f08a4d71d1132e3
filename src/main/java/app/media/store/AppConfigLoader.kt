/*
 * Reads the app configuration from configs.json through ConfigFileStore on every call and throws
 * InvalidDataException when the read yields null.
 */
package app.media.store

import core.error.InvalidDataException
import app.config.ConfigFileStore
import com.code.domain.app.model.AppConfig

class AppConfigLoader(val dependencies: AppDependencies) : () -> AppConfig {
    override fun invoke(): AppConfig {
        return ConfigFileStore.readFile(dependencies.context, "configs.json", AppConfig::class.java)
            ?: throw InvalidDataException("Could not load manga configs data")
    }
}
